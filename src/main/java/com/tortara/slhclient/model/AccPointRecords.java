/*
 * Holds a list of point record entries; each Item carries a serial number, a date as a long, a
 * description and a point amount, and the outer class only wraps and prints the list.
 */
package com.tortara.slhclient.model;

import java.util.List;

public class AccPointRecords {
	List<Item> records ;

	public List<Item> getRecords() {
		return records;
	}

	public void setRecords(final List<Item> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.AccPointRecords(records=" + this.getRecords() + ")";
	}
	/**
	 * Item is a non-static inner class, so code outside AccPointRecords can only create one
	 * through an outer instance, as in new AccPointRecords().new Item().
	 */
	public class Item {
		long srl;
		long date;
		String desc;
		long point;
		public long getDate() {
			return this.date;
		}
		public String getDesc() {
			return this.desc;
		}
		public long getPoint() {
			return this.point;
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
		public void setPoint(final long point) {
			this.point = point;
		}
		public void setSrl(final long srl) {
			this.srl = srl;
		}
		@Override
		public String toString() {
			return "com.tortara.slhclient.model.AccPointRecords.Item(srl=" + this.getSrl() + ", date=" + this.getDate() + ", desc=" + this.getDesc() + ", point=" + this.getPoint() + ")";
		}
		public Item() {
			super();
		}
	}
}
