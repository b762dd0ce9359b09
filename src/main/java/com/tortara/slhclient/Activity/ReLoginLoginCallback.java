package com.tortara.slhclient.Activity;

import com.tortara.slhclient.pangplus.PPManager;
import com.tortara.slhclient.pp.model.PPError;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;
import com.brareno.core.PPCallback;

class ReLoginLoginCallback implements PPCallback
{

	final ReLoginActivity activity;

	ReLoginLoginCallback( ReLoginActivity activity )
	{this.activity = activity;}

	@Override
	public void onError( String message )
	{
		final PPError ppError = AppUtils.getGson().fromJson( message, PPError.class );
		activity.onLoginError( ppError );
	}

	/**
	 * If the user data can't be saved, the failure is logged and the login error dialog is shown.
	 * loginApp is then never called.
	 */
	@Override
	public void onSuccess( String userData )
	{
		try
		{PPManager.saveUserInfo( userData );}
		catch( Exception e )
		{
			LogUtils.logError( ReLoginActivity.LOG_TAG, "pp login data parse error :" + userData );
			activity.onLoginError( null );
			return;
		}
		activity.loginApp();
	}
}
