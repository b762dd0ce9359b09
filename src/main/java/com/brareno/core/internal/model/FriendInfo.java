/*
 * Pairs a friend with that friend's achievement summary, held only through plain getters and
 * setters. Gson fills the friend from the JSON key "member" and the summary from "achv_summary",
 * not from the field names.
 */
package com.brareno.core.internal.model;

import com.google.gson.annotations.SerializedName;
import com.brareno.core.model.Friend;
import com.brareno.core.model.MemberAchvSummary;

public class FriendInfo {
	@SerializedName(value = "member")
	Friend friend;
	@SerializedName(value = "achv_summary")
	private MemberAchvSummary achv;

	public MemberAchvSummary getAchv() {
		return achv;
	}

	public Friend getFriend() {
		return friend;
	}

	public void setAchv(MemberAchvSummary achv) {
		this.achv = achv;
	}

	public void setFriend(Friend friend) {
		this.friend = friend;
	}

	@Override
	public String toString() {
		return "FriendInfo [friend=" + friend + ", achv=" + achv + "]";
	}
}
