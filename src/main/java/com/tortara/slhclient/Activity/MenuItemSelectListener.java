/*
 * Adapts the PopupItemListener interface to PointHistoryActivity.onOptionsItemSelected, so a
 * choice in the popup menu goes down the same path as an options menu selection, with the item
 * passed unchanged.
 */
package com.tortara.slhclient.Activity;

import android.view.MenuItem;

import com.tortara.slhclient.util.PopupItemListener;

final class MenuItemSelectListener implements PopupItemListener
{

	private final PointHistoryActivity activity;


	private MenuItemSelectListener( PointHistoryActivity activity )
	{this.activity = activity;}


	public static PopupItemListener create( PointHistoryActivity activity )
	{return new MenuItemSelectListener( activity );}


	@Override
	public void onMenuItemSelected( final MenuItem menuItem )
	{activity.onOptionsItemSelected( menuItem );}
}
