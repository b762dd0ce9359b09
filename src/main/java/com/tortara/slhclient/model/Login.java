package com.tortara.slhclient.model;

/**
 * Value of PUT /api/login: the logged-in user.
 */
public class Login {
	UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.Login(userInfo=" + this.getUserInfo() + ")";
	}
}
