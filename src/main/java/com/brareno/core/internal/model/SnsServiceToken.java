package com.brareno.core.internal.model;

import android.os.Bundle;

import com.brareno.core.internal.util.Util;
import com.brareno.core.model.SnsService;

import java.util.Map;

/**
 * 연동 하려는 SNS 서비스 토큰 정보 클래스
 *
 */
public class SnsServiceToken {

	private static final String TWT_RESP_KEY_TOKEN = "oauth_token";
	private static final String TWT_RESP_KEY_SECRET = "oauth_token_secret";

	private SnsService type;
	private String token;
	private String tokenSecret;

	/**
	 * 중국 SNS 서비스 토큰
	 * 
	 * @param token
	 *            토큰
	 * @param tokenSecret
	 *            시크릿
	 * @return 생성된 SnsServiceToken
	 */
	public static SnsServiceToken getChineseSNSToken(SnsService type, String token, String tokenSecret) {
		return new SnsServiceToken(type, token, tokenSecret);
	}

	/**
	 * 페이스북 SNS 서비스 토큰
	 * 
	 * @param token
	 *            FB Bundle
	 * @return 생성된 SnsServiceToken
	 */
	public static SnsServiceToken getFBToken(Bundle token) {
		// Facebook supplies no secret, so an empty secret is stored.
		return new SnsServiceToken(SnsService.facebook, token.getString("access_token"), "");
	}

	/**
	 * 트위터 SNS 서비스 토큰
	 * 
	 * @param token
	 *            토큰 (responseBody 그대로 사용)
	 * @return 생성된 SnsServiceToken
	 */
	public static SnsServiceToken getTwitterToken(String token) {
		// Parses a body such as oauth_token=abc&oauth_token_secret=xyz. The secret key is tested
		// first because oauth_token is a prefix of oauth_token_secret; swapping the checks would
		// store the secret pair as the token. length() + 1 skips the '='. A missing pair leaves
		// that value null, and values are not URL-decoded.
		String[] strings = token.split("&");
		String tokenStr = null;
		String tokenSecretStr = null;
		for (String old : strings) {
			if (old.startsWith(TWT_RESP_KEY_SECRET)) {
				tokenSecretStr = old.substring(TWT_RESP_KEY_SECRET.length() + 1);
			} else if (old.startsWith(TWT_RESP_KEY_TOKEN)) {
				tokenStr = old.substring(TWT_RESP_KEY_TOKEN.length() + 1);
			}
		}
		return new SnsServiceToken(SnsService.twitter, tokenStr, tokenSecretStr);
	}

	public SnsServiceToken(SnsService type, String token, String tokenSecret) {
		super();
		this.type = type;
		this.token = token;
		// A null secret becomes empty, so getTokenSecret and toParamMap never yield null for it.
		// The token itself may still be null.
		this.tokenSecret = tokenSecret == null ? "" : tokenSecret;
	}

	/**
	 * sns 토큰 값을 반환
	 */
	public String getToken() {
		return token;
	}

	/**
	 * sns 시크릿 값을 반환
	 * 
	 * @return 시크릿 값
	 */
	public String getTokenSecret() {
		return tokenSecret;
	}

	/**
	 * sns 타입 정보를 반환
	 */
	public SnsService getType() {
		return type;
	}

	/**
	 * sns_cd uses the enum constant name, so renaming a SnsService constant changes the value
	 * sent.
	 */
	public Map<String, Object> toParamMap() {
		return Util.newMap("extern_access_token", token, "extern_access_token_secret", tokenSecret,
				"sns_cd", type.name());
	}

	@Override
	public String toString() {
		return "SnsServiceToken [type=" + type + ", token=" + token + ", tokenSecret=" + tokenSecret + "]";
	}

}
