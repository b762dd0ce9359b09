package com.brareno.core.model;

/**
 * A member's rank among all players and among friends.
 */
public class MemberRankSummary {
	private int globalRank;
	private int globalTotal;
	private int friendRank;
	private long friendTotal;

	public int getGlobalRank() {
		return globalRank;
	}

	public int getGlobalTotal() {
		return globalTotal;
	}

	public int getFriendRank() {
		return friendRank;
	}

	public long getFriendTotal() {
		return friendTotal;
	}
}
