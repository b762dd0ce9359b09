/*
 * Stand-in for the Naver login SDK's OAuthLoginHandler, under the name its caller uses: run() is
 * called with the outcome of a login. The Naver login SDK is not served.
 */
package com.nhn.android.naverlogin;

public abstract class g {

	public abstract void run(boolean success);
}
