/*
 * Stand-in for the Naver login SDK's settings class (OAuthLoginDefine), under the name its caller
 * uses: c is the debug-log flag. The Naver login SDK is not served.
 */
package com.nhn.android.naverlogin;

public final class f {
	/** DEVELOPER_VERSION: log SDK details. */
	public static boolean c = false;

	private f() {
	}
}
