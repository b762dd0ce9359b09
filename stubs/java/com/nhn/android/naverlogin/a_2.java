/*
 * Stand-in for the Naver login SDK's OAuthLogin, under the names its caller uses (a() getInstance,
 * a(context) getRefreshToken, a(activity, handler) startOauthLoginActivity). The Naver login SDK
 * is not served and there is no Naver account service on this host: a login stores no token and
 * ends as failed, with the error kept in the preferences (b.c) like the SDK does.
 */
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nhn.android.naverlogin.b.c;

public class a_2 {
	private static a_2 instance;

	private a_2() {
	}

	/** getInstance */
	public static synchronized a_2 a() {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	/** getRefreshToken: the stored refresh token, or null. */
	public static String a(Context context) {
		return new c(context).a(com.nhn.android.naverlogin.b.d.REFRESH_TOKEN);
	}

	/** startOauthLoginActivity: reports a failed login to the handler on the main thread. */
	public void a(Activity activity, final g handler) {
		c pref = new c(activity);
		pref.a(com.nhn.android.naverlogin.b.a_2.CLIENT_ERROR_NO_NAVER_LOGIN);
		pref.h("Naver login is not available on this device");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				handler.run(false);
			}
		});
	}
}
