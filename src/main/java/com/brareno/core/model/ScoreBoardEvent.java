package com.brareno.core.model;

import java.util.List;

/**
 * An event of a leaderboard and its periods. startDate and endDate are shown as sent.
 */
public class ScoreBoardEvent {
	private String eventName;
	private String startDate;
	private String endDate;
	private List<ScoreBoardEventPeriod> period;

	public String getEventName() {
		return eventName;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public List<ScoreBoardEventPeriod> getPeriod() {
		return period;
	}
}
