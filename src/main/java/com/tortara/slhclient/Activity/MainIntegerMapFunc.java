/*
 * Rx mapping function that casts each input to Integer, converts it with
 * MainActivity.toScrollOffset and emits that method's result in its place.
 */
package com.tortara.slhclient.Activity;

import rx.functions.Func1;

final class MainIntegerMapFunc implements Func1
{

	private final MainActivity activity;


	private MainIntegerMapFunc( MainActivity activity )
	{this.activity = activity;}


	public static Func1 create( MainActivity activity )
	{return new MainIntegerMapFunc( activity );}


	@Override
	public Object call( final Object result )
	{return activity.toScrollOffset( (Integer) result );}
}
