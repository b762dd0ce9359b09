/*
 * Receives the app login response from Retrofit. A transport failure goes to
 * handleRetrofitLoginError. A response flagged as an error is wrapped in an ApiFailException for
 * handleLoginError. Otherwise the user info and the Set-Cookie value from the headers are stored
 * through MainApp.loginUser before the activity moves to the main screen.
 */
package com.tortara.slhclient.Activity;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.api.ApiClient;
import com.tortara.slhclient.model.ApiFailException;
import com.tortara.slhclient.model.Login;
import com.tortara.slhclient.model.Resp;
import com.tortara.slhclient.model.UserInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class IntroRetrofitCallback implements Callback
{

	final IntroActivity activity;

	IntroRetrofitCallback( IntroActivity activity )
	{this.activity = activity;}

	public void handleLogin( Resp< Login > resp, Response response )
	{
		if( resp.isError() )
		{
			activity.handleLoginError( new ApiFailException( resp.getError() ), "DIALOG_ERROR_APP_LOGIN" );
		}
		else
		{
			Login    body     = resp.getValue();
			UserInfo userInfo = body.getUserInfo();
			String   cookie   = ApiClient.findSetCookie( response.getHeaders() );

			MainApp.loginUser( userInfo, cookie );

			activity.goToMainActivity();
		}
	}

	@Override
	public void failure( RetrofitError error )
	{activity.handleRetrofitLoginError( error, "DIALOG_ERROR_APP_LOGIN" );}

	@Override
	public void success( Object o, Response response )
	{handleLogin( (Resp< Login >) o, response );}
}
