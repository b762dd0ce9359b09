/*
 * Stand-in for the Google+ Person model, under the name its caller uses (GoogleLogin: a_2 with
 * e() = display name). Google+ is not served; no person is ever signed in here.
 */
package com.google.android.gms.plus.a.a;

public interface a_2 {

	/** getDisplayName */
	String e();
}
