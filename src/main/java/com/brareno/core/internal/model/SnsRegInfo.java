package com.brareno.core.internal.model;

/**
 * An SNS account: its user id, name and picture.
 */
public class SnsRegInfo {
	private String snsUserSrl;
	private String snsName;
	private String snsProfileImgUrl;

	public String getSnsUserSrl() {
		return snsUserSrl;
	}

	public String getSnsName() {
		return snsName;
	}

	public String getSnsProfileImgUrl() {
		return snsProfileImgUrl;
	}
}
