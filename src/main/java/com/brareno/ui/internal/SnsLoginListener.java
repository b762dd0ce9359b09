package com.brareno.ui.internal;

/** What a screen does after an SNS login: go on to find friends or to post. */
public interface SnsLoginListener {
	void onMoveToFindScreen();

	void onMoveToPostScreen();

	String getSnsPostContent();
}
