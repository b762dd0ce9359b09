/*
 * Holds a list of DailyMessages with a friend, that friend's nickname and profile image URL, and a
 * before date, all read and written through plain accessors.
 */
package com.brareno.core.internal.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Messages {
	/**
	 * Gson fills this list from the JSON key "list" rather than from the field name.
	 */
	@SerializedName(value = "list")
	private List<DailyMessages> messages;
	private String friendProfileImgUrl;
	private String friendNickname;
	/**
	 * The getter and setter pass the same Date object, so mutating it changes this instance.
	 */
	private Date before;

	public Date getBefore() {
		return before;
	}

	public String getFriendNickname() {
		return friendNickname;
	}

	public String getFriendProfileImgUrl() {
		return friendProfileImgUrl;
	}

	public List<DailyMessages> getMessages() {
		return messages;
	}

	public void setBefore(Date before) {
		this.before = before;
	}

	public void setFriendNickname(String friendNickname) {
		this.friendNickname = friendNickname;
	}

	public void setFriendProfileImgUrl(String friendProfileImgUrl) {
		this.friendProfileImgUrl = friendProfileImgUrl;
	}

	public void setMessages(List<DailyMessages> messages) {
		this.messages = messages;
	}

	@Override
	public String toString() {
		return "Messages [messages=" + messages + ", friendProfileImgUrl=" + friendProfileImgUrl + ", friendNickname="
				+ friendNickname + ", before=" + before + "]";
	}
}
