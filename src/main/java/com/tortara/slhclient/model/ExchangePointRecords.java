/*
 * Holds a list of exchange records; each Item has a serial number, a date as a long, a description
 * and a note, and differs from the point record entries only in carrying a note where those carry
 * a point amount.
 */
package com.tortara.slhclient.model;

import java.util.List;

public class ExchangePointRecords {
	List<Item> records ;

	public List<Item> getRecords() {
		return records;
	}

	public void setRecords(final List<Item> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.ExchangePointRecords(records=" + this.getRecords() + ")";
	}
	/**
	 * Non-static inner class, so creating one outside requires an ExchangePointRecords instance,
	 * as in new ExchangePointRecords().new Item().
	 */
	public class Item {
		long srl;
		long date;
		String desc;
		String note;
		public long getDate() {
			return this.date;
		}

		public String getDesc() {
			return this.desc;
		}
		public String getNote() {
			return this.note;
		}

		public long getSrl() {
			return this.srl;
		}
		public void setDate(final long date) {
			this.date = date;
		}
		public void setDesc(final String desc) {
			this.desc = desc;
		}
		public void setNote(final String note) {
			this.note = note;
		}
		public void setSrl(final long srl) {
			this.srl = srl;
		}
		@Override
		public String toString() {
			return "com.tortara.slhclient.model.ExchangePointRecords.Item(srl=" + this.getSrl() + ", date=" + this.getDate() + ", desc=" + this.getDesc() + ", note=" + this.getNote() + ")";
		}
		public Item() {
			super();
		}
	}
}
