/*
 * Stand-in for GooglePlayServicesUtil (play-services-base), under the name its caller uses
 * (GoogleLogin: e.a(context)). Google Play services are not installed on this host, so the check
 * answers SERVICE_MISSING (1) and Google sign-in reports that it is not available.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class e {
	/** ConnectionResult.SERVICE_MISSING */
	static final int SERVICE_MISSING = 1;

	private e() {
	}

	/**
	 * isGooglePlayServicesAvailable: 0 when available, here always SERVICE_MISSING.
	 */
	public static int a(Context context) {
		return SERVICE_MISSING;
	}
}
