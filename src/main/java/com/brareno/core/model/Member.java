package com.brareno.core.model;

/**
 * The logged-in member. regPath is the SNS service the member signed up with, or empty.
 */
public class Member extends BasicMember {
	private String email;
	private String regPath;
	private String feeling;
	private YN anonymousYn;

	public String getEmail() {
		return email;
	}

	public String getRegPath() {
		return regPath;
	}

	public String getFeeling() {
		return feeling;
	}

	public YN getAnonymousYn() {
		return anonymousYn;
	}

	public void setFeeling(String feeling) {
		this.feeling = feeling;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
