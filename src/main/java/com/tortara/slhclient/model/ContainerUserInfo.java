/*
 * Wraps a single UserInfo, which is null until set, and includes it in toString.
 */
package com.tortara.slhclient.model;

/**
 * Value of GET /api/v1/users/{usn}.
 */
public class ContainerUserInfo {
	UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.ContainerUserInfo(userInfo=" + this.getUserInfo() + ")";
	}
}
