package com.tortara.slhclient.Activity;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.api.ApiRequests;
import com.tortara.slhclient.model.ContainerUserInfo;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.RxSubscriptionHolder;

import rx.functions.Action1;

/**
 * Stores the user info loaded after login, then requests the login promotions (re-logging in on
 * NO_AUTH) and hands them to MainActivity.showLoginPromotion.
 */
final class LoginResultAction implements Action1< ContainerUserInfo >
{
	private static final String TAG = LogUtils.tagOf( LoginResultAction.class );

	private final MainActivity activity;


	private LoginResultAction( MainActivity activity )
	{this.activity = activity;}


	public static Action1< ContainerUserInfo > create( MainActivity activity )
	{return new LoginResultAction( activity );}


	@Override
	public void call( final ContainerUserInfo result )
	{
		MainApp.setUserInfo( result.getUserInfo() );
		RxSubscriptionHolder.subscribeOnMain( ApiRequests.withErrorRecovery( ValueFunc0.getInstance() ),
											  LoginPromotionAction.create( activity ), TAG );
	}
}
