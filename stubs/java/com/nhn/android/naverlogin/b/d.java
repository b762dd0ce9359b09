/*
 * Stand-in for the Naver login SDK's preference keys (OAuthLoginPreferenceManager.PREF_KEY),
 * under the names its caller uses: a() is the value stored under the key. The Naver login SDK is
 * not served.
 */
package com.nhn.android.naverlogin.b;

public enum d {
	ACCESS_TOKEN, REFRESH_TOKEN, EXPIRES_AT, TOKEN_TYPE, CLIENT_ID, CLIENT_SECRET, CLIENT_NAME, CALLBACK_URL,
	LAST_ERROR_CODE, LAST_ERROR_DESC;

	/** getValue: the stored value, or null. */
	public String a() {
		return c.read(this);
	}
}
