/*
 * Rx action that casts each emitted value to PPOnViewClose and passes it to
 * IntroActivity.handleViewClose; a value of another type throws ClassCastException.
 */
package com.tortara.slhclient.Activity;

import com.tortara.slhclient.pp.model.PPOnViewClose;

import rx.functions.Action1;

final class IntroViewCloseAction implements Action1
{

	private final IntroActivity activity;


	private IntroViewCloseAction( IntroActivity activity )
	{this.activity = activity;}


	public static Action1 create( IntroActivity activity )
	{return new IntroViewCloseAction( activity );}


	@Override
	public void call( final Object result )
	{activity.handleViewClose( (PPOnViewClose) result );}
}
