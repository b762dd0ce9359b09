/*
 * A leaderboard line that adds to BasicMember a ready-formatted score string, the rank position
 * and a friend flag.
 */
package com.brareno.core.model;

/**
 * One line of a leaderboard.
 */
public class Ranker extends BasicMember {
	private String scoreFmt;
	private long ranking;
	private YN friendYn;

	public String getScoreFmt() {
		return scoreFmt;
	}

	public long getRanking() {
		return ranking;
	}

	public YN getFriendYn() {
		return friendYn;
	}
}
