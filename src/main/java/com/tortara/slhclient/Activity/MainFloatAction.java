/*
 * Rx action that casts each emitted value to Float and hands it to MainActivity.applyTabColors;
 * any other type throws ClassCastException.
 */
package com.tortara.slhclient.Activity;

import rx.functions.Action1;

final class MainFloatAction implements Action1
{

	private final MainActivity activity;


	private MainFloatAction( MainActivity activity )
	{this.activity = activity;}


	public static Action1 create( MainActivity activity )
	{return new MainFloatAction( activity );}


	@Override
	public void call( final Object result )
	{activity.applyTabColors( (Float) result );}
}
