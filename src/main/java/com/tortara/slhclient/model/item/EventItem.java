package com.tortara.slhclient.model.item;

import java.io.Serializable;

/**
 * The event a goto://events link names: its type (fever, attendance, bomb) and promotion id.
 * Passed to SimpleEventActivity as the "BUNDLE_EVENT_ITEM" extra.
 */
public class EventItem implements Serializable {
	String type;
	long id;

	public EventItem(String type, long id) {
		this.type = type;
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.item.EventItem(type=" + this.getType() + ", id=" + this.getId() + ")";
	}
}
