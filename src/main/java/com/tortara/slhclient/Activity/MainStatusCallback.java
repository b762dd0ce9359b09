package com.tortara.slhclient.Activity;

/**
 * Passes every result straight to MainActivity.handleStatus.
 */
final class MainStatusCallback implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener
{

	private final MainActivity activity;


	private MainStatusCallback( MainActivity activity )
	{this.activity = activity;}


	public static com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener create( MainActivity activity )
	{return new MainStatusCallback( activity );}


	@Override
	public void onAnimationUpdate( final com.nineoldandroids.animation.ValueAnimator result )
	{activity.handleStatus( result );}
}
