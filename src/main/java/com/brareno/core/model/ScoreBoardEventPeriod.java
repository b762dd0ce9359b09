/*
 * One selectable period of an event, with its serial, name and default flag.
 */
package com.brareno.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A period of a leaderboard event (e.g. weekly).
 */
public class ScoreBoardEventPeriod {
	private long periodSrl;
	private String periodName;
	/**
	 * default is a Java keyword, so the field is named isDefault and the annotation maps the JSON
	 * key default onto it.
	 */
	@SerializedName("default")
	private boolean isDefault;

	public long getPeriodSrl() {
		return periodSrl;
	}

	public String getPeriodName() {
		return periodName;
	}

	public boolean isDefault() {
		return isDefault;
	}
}
