/*
 * Stand-in for the Naver login SDK's OAuthErrorCode, under the names its caller uses (a() =
 * getCode). The Naver login SDK is not served.
 */
package com.nhn.android.naverlogin.b;

public enum a_2 {
	NONE(""),
	CLIENT_ERROR_NO_NAVER_LOGIN("no_naver_login");

	private final String code;

	a_2(String code) {
		this.code = code;
	}

	/** getCode */
	public String a() {
		return code;
	}

	static a_2 fromCode(String code) {
		for (a_2 e : values()) {
			if (e.code.equals(code)) {
				return e;
			}
		}
		return NONE;
	}
}
