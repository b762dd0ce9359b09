/*
 * Forwards each click to MainActivity.showPopupMenu, passing the clicked view unchanged; the
 * private constructor leaves the static create factory as the only way to build one.
 */
package com.tortara.slhclient.Activity;

import android.view.View;

final class MainPopupClickListener implements View.OnClickListener
{

	private final MainActivity activity;


	private MainPopupClickListener( MainActivity activity )
	{this.activity = activity;}


	public static View.OnClickListener create( MainActivity activity )
	{return new MainPopupClickListener( activity );}


	@Override
	public void onClick( final View view )
	{activity.showPopupMenu( view );}
}
