package com.brareno.ui.internal;

/** SnsLoginListener that does nothing and posts no text. */
public class SnsLoginAdapter implements SnsLoginListener {
	@Override
	public void onMoveToFindScreen() {
	}

	@Override
	public void onMoveToPostScreen() {
	}

	@Override
	public String getSnsPostContent() {
		return "";
	}
}
