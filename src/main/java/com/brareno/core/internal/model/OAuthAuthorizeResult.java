/*
 * Stores the string fields of an OAuth authorization result, such as accountSrl, code, mode,
 * provider, user id and provider tokens, and exposes them only through getters.
 */
package com.brareno.core.internal.model;

public class OAuthAuthorizeResult {
	String accountSrl;
	String code;
	String mode;
	String offline;
	String provider;
	String userid;
	/**
	 * These snake_case token fields are read through the camelCase getters getProviderAccessToken
	 * and getProviderRefreshToken.
	 */
	String provider_access_token;
	String provider_refresh_token;

	public String getAccountSrl() {
		return accountSrl;
	}

	public String getCode() {
		return code;
	}

	public String getMode() {
		return mode;
	}

	public String getOffline() {
		return offline;
	}

	public String getProvider() {
		return provider;
	}

	public String getProviderAccessToken() {
		return provider_access_token;
	}

	public String getProviderRefreshToken() {
		return provider_refresh_token;
	}

	public String getUserid() {
		return userid;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		return result.toString();
	}
}
