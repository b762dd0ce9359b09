package com.tortara.slhclient.Activity;

import rx.functions.Action1;

/**
 * Each emitted value must be an Integer, which is passed to setScrollOffset.
 */
final class MainIntegerAction implements Action1
{

	private final MainActivity activity;


	private MainIntegerAction( MainActivity activity )
	{this.activity = activity;}


	public static Action1 create( MainActivity activity )
	{return new MainIntegerAction( activity );}


	@Override
	public void call( final Object result )
	{activity.setScrollOffset( (Integer) result );}
}
