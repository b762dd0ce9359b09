/*
 * Parses the downloaded config text into a ClientConfig with the shared Gson and hands the outcome
 * to IntroActivity.applyConfig. Each callback ends in exactly one applyConfig call: the parsed
 * object on success, and null for empty text, for a parse exception, or when the request itself
 * fails.
 */
package com.tortara.slhclient.Activity;

import android.text.TextUtils;

import com.tortara.slhclient.model.ClientConfig;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.ResultCallback;

class IntroConfigCallback implements ResultCallback
{

	final IntroActivity activity;

	IntroConfigCallback( IntroActivity activity )
	{this.activity = activity;}


	@Override
	public void onSuccess( final String result )
	{
		ClientConfig config = null;
		if( !TextUtils.isEmpty( result ) )
		{
			try
			{config = AppUtils.getGson().fromJson( result, ClientConfig.class );}
			catch( Exception e )
			{
				config = null;
				LogUtils.logError( "step1_downloadConfig : " + e.toString() );
			}
		}
		activity.applyConfig( config );
	}


	@Override
	public void onFailure( final Throwable throwable )
	{activity.applyConfig( null );}
}
