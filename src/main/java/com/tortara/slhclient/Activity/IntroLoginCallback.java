package com.tortara.slhclient.Activity;

import com.tortara.slhclient.pangplus.PPManager;
import com.tortara.slhclient.pp.model.PPError;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;
import com.brareno.core.PPCallback;

class IntroLoginCallback implements PPCallback
{

	final IntroActivity activity;

	IntroLoginCallback( IntroActivity activity )
	{this.activity = activity;}


	@Override
	public void onError( String message )
	{
		final PPError ppError = AppUtils.getGson().fromJson( message, PPError.class );
		activity.handlePpError( ppError );
	}

	/**
	 * If the user data can't be saved, the failure is logged and handled as a login error.
	 * loginPmangApp then never runs.
	 */
	@Override
	public void onSuccess( String userData )
	{
		try
		{PPManager.saveUserInfo( userData );}
		catch( Exception e )
		{
			LogUtils.logError( IntroActivity.TAG, "pp login data parse error :" + userData );
			activity.handlePpError( null );
			return;
		}
		activity.loginPmangApp();
	}
}
