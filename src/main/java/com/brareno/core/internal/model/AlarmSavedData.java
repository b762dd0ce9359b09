package com.brareno.core.internal.model;

/**
 * A local push alarm as stored in the preferences: its id, the time it is due (aliveTime), the
 * time it was set for (atTime) and the push message as JSON.
 */
public class AlarmSavedData {
	private int alarmId;
	private long aliveTime;
	private long atTime;
	private String jsonMessage;

	public AlarmSavedData(int alarmId, long aliveTime, long atTime, String jsonMessage) {
		this.alarmId = alarmId;
		this.aliveTime = aliveTime;
		this.atTime = atTime;
		this.jsonMessage = jsonMessage;
	}

	public int getAlarmId() {
		return alarmId;
	}

	public long getAliveTime() {
		return aliveTime;
	}

	public String getJsonMessage() {
		return jsonMessage;
	}
}
