/*
 * Holds one PointHistoryActivity bound at construction. The private constructor leaves the static
 * create factory as the only source, returning it as a plain View.OnClickListener.
 */
package com.tortara.slhclient.Activity;

import android.view.View;

/**
 * Forwards every click to PointHistoryActivity.showOverflowMenu, passing the clicked view unchanged.
 */
final class ViewClickListener implements View.OnClickListener
{

	private final PointHistoryActivity target;


	private ViewClickListener( PointHistoryActivity target )
	{this.target = target;}


	public static View.OnClickListener create( PointHistoryActivity target )
	{return new ViewClickListener( target );}


	@Override
	public void onClick( final View view )
	{target.showOverflowMenu( view );}
}
