/*
 * Packages a later call to IntroActivity.retryPpLogin together with the PPError captured at
 * creation. This lets the retry be posted as a Runnable and run afterwards.
 */
package com.tortara.slhclient.Activity;

import com.tortara.slhclient.pp.model.PPError;

final class IntroErrorRunnable implements Runnable
{

	private final IntroActivity activity;

	private final PPError error;


	private IntroErrorRunnable( IntroActivity activity, PPError error )
	{
		this.activity = activity;
		this.error    = error;
	}


	public static Runnable create( IntroActivity activity, PPError error )
	{return new IntroErrorRunnable( activity, error );}


	@Override
	public void run()
	{activity.retryPpLogin( error );}
}
