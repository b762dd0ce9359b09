/*
 * Pairs one date with the list of messages of that day; nothing here sets either field.
 */
package com.brareno.core.internal.model;

import java.util.Date;
import java.util.List;

/**
 * The messages of one day.
 */
public class DailyMessages {
	private Date date;
	private List<Message> list;

	public Date getDate() {
		return date;
	}

	public List<Message> getList() {
		return list;
	}
}
