package com.brareno.core.model;

/**
 * The fields every member record shares (friends, member infos, rankers).
 */
public class BasicMember {
	protected long memberId;
	protected String nickname;
	protected String profileImgUrl;

	public long getMemberId() {
		return memberId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getProfileImgUrl() {
		return profileImgUrl;
	}
}
