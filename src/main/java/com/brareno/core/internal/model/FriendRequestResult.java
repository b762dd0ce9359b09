package com.brareno.core.internal.model;

/**
 * Result of a friend request; autoAccept when the other side had already asked.
 */
public class FriendRequestResult {
	private boolean result;
	private boolean autoAccept;

	public boolean isResult() {
		return result;
	}

	public boolean isAutoAccept() {
		return autoAccept;
	}
}
