/*
 * One leaderboard page: the board, a paging list of rankers, the member's own rank and formatted
 * score, plus the unit, area name and period.
 */
package com.brareno.core.model;

import java.util.List;

/**
 * One page of a leaderboard with the own line of the member.
 */
public class Scores {
	private Leaderboard board;
	private PagingList<Ranker> rankers;
	private long myRanking;
	private String myScoreFmt;
	private String unit;
	private String countyName;
	private long periodSrl;

	public Leaderboard getBoard() {
		return board;
	}

	/**
	 * nextPageParam on this list gives the following page, and null once the total is reached.
	 */
	public PagingList<Ranker> getRankers() {
		return rankers;
	}

	public long getMyRanking() {
		return myRanking;
	}

	public String getMyScoreFmt() {
		return myScoreFmt;
	}

	public String getUnit() {
		return unit;
	}

	public String getCountyName() {
		return countyName;
	}

	public long getPeriodSrl() {
		return periodSrl;
	}
}
