package com.brareno.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Which leaderboard to ask for: app, board, period and area. The leaderboard requests always
 * ask for the running event ("@current"); a period not set asks for the event's default period
 * ("@default"). county or addr, when set, narrow the ranking to an area.
 */
public class LeaderboardParam {
	private long appId;
	private long boardSrl;
	private long periodSrl = -1;
	private Long county;
	private String addr;

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setBoardSrl(long boardSrl) {
		this.boardSrl = boardSrl;
	}

	public void setPeriodSrl(long periodSrl) {
		this.periodSrl = periodSrl;
	}

	public void setCounty(long county) {
		this.county = county;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	/**
	 * A new mutable map with the path values app_id, board_srl, event_srl, period_srl and, when
	 * set, county and addr.
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("app_id", appId);
		map.put("board_srl", boardSrl);
		map.put("event_srl", "@current");
		map.put("period_srl", periodSrl >= 0 ? (Object) periodSrl : "@default");
		if (county != null) {
			map.put("county", county);
		}
		if (addr != null) {
			map.put("addr", addr);
		}
		return map;
	}
}
