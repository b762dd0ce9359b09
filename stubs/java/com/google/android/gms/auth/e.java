/*
 * Stand-in for GoogleAuthUtil (Google auth), under the name its caller uses (GoogleLogin:
 * e.a(context, account, scope)). There is no Google account service on this host, so no token
 * can be issued.
 */
package com.google.android.gms.auth;

import android.content.Context;

public final class e {

	private e() {
	}

	/**
	 * getToken(context, accountName, scope): always fails here.
	 */
	public static String a(Context context, String accountName, String scope) throws GoogleAuthException {
		throw new GoogleAuthException("no Google account service on this device");
	}
}
