package com.tortara.slhclient.Activity;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Passes every result straight to MainActivity.publishOffsetOnHide.
 */
final class MainStatusCallback2 implements ValueAnimator.AnimatorUpdateListener
{

	private final MainActivity activity;


	private MainStatusCallback2( MainActivity activity )
	{this.activity = activity;}


	public static ValueAnimator.AnimatorUpdateListener create( MainActivity activity )
	{return new MainStatusCallback2( activity );}


	@Override
	public void onAnimationUpdate( final ValueAnimator result )
	{activity.publishOffsetOnHide( result );}
}
