package com.tortara.slhclient.Activity;

import android.view.View;

import rx.functions.Action1;

/**
 * Binds one anchor view. Each emitted value must be a Boolean and is passed with the anchor to
 * toggleView.
 */
final class MainVisibilityAction implements Action1
{

	private final MainActivity activity;

	private final View anchor;


	private MainVisibilityAction( MainActivity activity, View anchor )
	{
		this.activity = activity;
		this.anchor   = anchor;
	}


	public static Action1 create( MainActivity activity, View anchor )
	{return new MainVisibilityAction( activity, anchor );}


	@Override
	public void call( final Object result )
	{activity.toggleView( anchor, (Boolean) result );}
}
