/*
 * Defers a call to ReLoginActivity.showPpError so it can be posted as a Runnable; it carries only
 * the activity and no error data.
 */
package com.tortara.slhclient.Activity;

final class ReLoginRunnable implements Runnable
{

	/* binding */
	private final ReLoginActivity activity;


	/* construction */
	private ReLoginRunnable( ReLoginActivity activity )
	{
		this.activity = activity;
	}


	/* creation */
	public static Runnable create( ReLoginActivity activity )
	{return new ReLoginRunnable( activity );}


	@Override
	public void run()
	{activity.showPpError();}
}
