/*
 * Read-only totals with getters and no setters; achievedCount pairs with totalCount, and
 * earnedPoint pairs with totalPoint.
 */
package com.brareno.core.model;

/**
 * A member's achievement totals in one app.
 */
public class MemberAchvSummary {
	private long totalCount;
	private long totalPoint;
	private long achievedCount;
	private long earnedPoint;

	public long getTotalCount() {
		return totalCount;
	}

	public long getTotalPoint() {
		return totalPoint;
	}

	public long getAchievedCount() {
		return achievedCount;
	}

	public long getEarnedPoint() {
		return earnedPoint;
	}
}
