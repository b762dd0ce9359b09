/*
 * Handles the app login response during re-login. A transport failure and a response flagged as an
 * error both show the same login error dialog. Otherwise the user info and the cookie taken from
 * the response headers go to MainApp.loginUser before finishStep runs.
 */
package com.tortara.slhclient.Activity;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.api.ApiClient;
import com.tortara.slhclient.model.Login;
import com.tortara.slhclient.model.Resp;
import com.tortara.slhclient.model.UserInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReLoginRetrofitCallback implements Callback
{

	final ReLoginActivity activity;

	ReLoginRetrofitCallback( ReLoginActivity activity )
	{this.activity = activity;}


	public void handleLogin( Resp< Login > resp, Response response )
	{
		if( resp.isError() )
		{activity.showErrorDialog( "DIALOG_ERROR_APP_LOGIN" );}
		else
		{
			Login    body     = resp.getValue();
			UserInfo userInfo = body.getUserInfo();
			String   cookie   = ApiClient.findSetCookie( response.getHeaders() );

			MainApp.loginUser( userInfo, cookie );

			activity.finishStep();
		}
	}

	@Override
	public void failure( RetrofitError error )
	{activity.showErrorDialog( "DIALOG_ERROR_APP_LOGIN" );}

	@Override
	public void success( Object o, Response response )
	{handleLogin( (Resp< Login >) o, response );}
}
