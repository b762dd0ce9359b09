/*
 * Groups a member's achievement totals, rank summary and last login time for one app.
 */
package com.brareno.core.model;

import java.util.Date;

/**
 * A member's summary in one app.
 */
public class MemberAppInfo {
	/**
	 * Object fields stay null when the data does not set them.
	 */
	private MemberAchvSummary achvSummary;
	private MemberRankSummary rankSummary;
	private Date lastLoginDt;

	public MemberAchvSummary getAchvSummary() {
		return achvSummary;
	}

	public MemberRankSummary getRankSummary() {
		return rankSummary;
	}

	public Date getLastLoginDt() {
		return lastLoginDt;
	}
}
