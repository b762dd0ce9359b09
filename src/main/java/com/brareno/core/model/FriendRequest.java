package com.brareno.core.model;

/**
 * A friend request and what became of it.
 */
public class FriendRequest {

	/**
	 * ACCEPT: the member was added as a friend; HIDE: the recommendation was hidden.
	 */
	public enum Status {
		ACCEPT, HIDE
	}

	private long memberId;
	private Status status;

	public FriendRequest(long memberId, Status status) {
		this.memberId = memberId;
		this.status = status;
	}

	public long getMemberId() {
		return memberId;
	}

	public Status getStatus() {
		return status;
	}
}
