/*
 * Rx action that casts each emitted value to Float and hands it to MainActivity.updatePmangImage;
 * any other type throws ClassCastException.
 */
package com.tortara.slhclient.Activity;

import rx.functions.Action1;

final class MainProgressAction implements Action1
{

	private final MainActivity activity;


	private MainProgressAction( MainActivity activity )
	{this.activity = activity;}


	public static Action1 create( MainActivity activity )
	{return new MainProgressAction( activity );}


	@Override
	public void call( final Object result )
	{activity.updatePmangImage( (Float) result );}
}
