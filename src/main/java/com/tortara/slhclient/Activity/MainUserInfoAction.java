/*
 * Rx action that casts each emitted value to UserInfo and passes it to MainActivity.showUserInfo
 * for display; a value of another type throws ClassCastException.
 */
package com.tortara.slhclient.Activity;

import com.tortara.slhclient.model.UserInfo;

import rx.functions.Action1;

final class MainUserInfoAction implements Action1
{

	private final MainActivity activity;


	private MainUserInfoAction( MainActivity activity )
	{this.activity = activity;}


	public static Action1 create( MainActivity activity )
	{return new MainUserInfoAction( activity );}


	@Override
	public void call( final Object result )
	{activity.showUserInfo( (UserInfo) result );}
}
