/*
 * Stand-in for the Naver login SDK's OAuthLoginPreferenceManager, under the names its caller
 * uses: c/d/e/f set client id, secret, name and callback url, a(code) and h(desc) set the last
 * error, and the static b()/g()/h()/i() read expiry, token type and the last error. Values are
 * kept in the app's preferences; the statics read the preferences of the last context given to
 * the constructor, as the SDK does. The Naver login SDK is not served.
 */
package com.nhn.android.naverlogin.b;

import android.content.Context;
import android.content.SharedPreferences;

public class c {
	private static final String PREFERENCES = "NaverOAuthLoginPreferenceData";
	private static Context context;

	public c(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	private static SharedPreferences prefs() {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	static String read(d key) {
		return context == null ? null : prefs().getString(key.name(), null);
	}

	private static void write(d key, String value) {
		prefs().edit().putString(key.name(), value).apply();
	}

	public String a(d key) {
		return read(key);
	}

	/** setClientId */
	public void c(String clientId) {
		write(d.CLIENT_ID, clientId);
	}

	/** setClientSecret */
	public void d(String clientSecret) {
		write(d.CLIENT_SECRET, clientSecret);
	}

	/** setClientName */
	public void e(String clientName) {
		write(d.CLIENT_NAME, clientName);
	}

	/** setCallbackUrl */
	public void f(String callbackUrl) {
		write(d.CALLBACK_URL, callbackUrl);
	}

	/** setLastErrorCode */
	public void a(a_2 code) {
		write(d.LAST_ERROR_CODE, code.a());
	}

	/** setLastErrorDesc */
	public void h(String desc) {
		write(d.LAST_ERROR_DESC, desc);
	}

	/** getExpiresAt, in seconds since the epoch; 0 when no token is stored. */
	public static long b() {
		String value = read(d.EXPIRES_AT);
		return value == null ? 0L : Long.parseLong(value);
	}

	/** getTokenType */
	public static String g() {
		return read(d.TOKEN_TYPE);
	}

	/** getLastErrorCode */
	public static a_2 h() {
		String value = read(d.LAST_ERROR_CODE);
		return value == null ? a_2.NONE : a_2.fromCode(value);
	}

	/** getLastErrorDesc */
	public static String i() {
		return read(d.LAST_ERROR_DESC);
	}
}
