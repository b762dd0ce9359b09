package com.tortara.slhclient.Activity;

import android.view.View;

import rx.functions.Action1;

/**
 * Binds one anchor view. Each emitted value must be an Integer and is passed with the anchor to
 * applyViewOffset.
 */
final class MainAnchorAction implements Action1
{

	private final MainActivity activity;

	private final View anchor;


	private MainAnchorAction( MainActivity activity, View anchor )
	{
		this.activity = activity;
		this.anchor   = anchor;
	}


	public static Action1 create( MainActivity activity, View anchor )
	{return new MainAnchorAction( activity, anchor );}


	@Override
	public void call( final Object result )
	{activity.applyViewOffset( anchor, (Integer) result );}
}
