package com.tortara.slhclient.Activity;

/**
 * Passes every result straight to MainActivity.handleSecondaryStatus.
 */
final class MainStatusCallback2 implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener
{

	private final MainActivity activity;


	private MainStatusCallback2( MainActivity activity )
	{this.activity = activity;}


	public static com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener create( MainActivity activity )
	{return new MainStatusCallback2( activity );}


	@Override
	public void onAnimationUpdate( final com.nineoldandroids.animation.ValueAnimator result )
	{activity.handleSecondaryStatus( result );}
}
