package com.tortara.slhclient.Activity;

import rx.functions.Action1;

/**
 * Each emitted value must be a Boolean, which is handed to setPagerRefreshEnabled.
 */
final class MainBooleanAction implements Action1
{

	private final MainActivity activity;


	private MainBooleanAction( MainActivity activity )
	{this.activity = activity;}


	public static Action1 create( MainActivity activity )
	{return new MainBooleanAction( activity );}


	@Override
	public void call( final Object result )
	{activity.setPagerRefreshEnabled( (Boolean) result );}
}
