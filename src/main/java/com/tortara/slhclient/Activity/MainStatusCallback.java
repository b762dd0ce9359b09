package com.tortara.slhclient.Activity;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Passes every result straight to MainActivity.publishOffsetOnShow.
 */
final class MainStatusCallback implements ValueAnimator.AnimatorUpdateListener
{

	private final MainActivity activity;


	private MainStatusCallback( MainActivity activity )
	{this.activity = activity;}


	public static ValueAnimator.AnimatorUpdateListener create( MainActivity activity )
	{return new MainStatusCallback( activity );}


	@Override
	public void onAnimationUpdate( final ValueAnimator result )
	{activity.publishOffsetOnShow( result );}
}
