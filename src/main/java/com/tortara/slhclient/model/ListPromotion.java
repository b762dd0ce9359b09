/*
 * Holds a list of promotion entries as inner Item objects, each with an id, type, title,
 * description, image URL, date and several long counters, all printed through toString.
 */
package com.tortara.slhclient.model;

import java.util.ArrayList;
import java.util.List;

public class ListPromotion {
	/**
	 * Starts as an empty ArrayList, so getList returns a non-null list until setList replaces it.
	 */
	List<Item> list = new ArrayList();

	public List<Item> getList() {
		return list;
	}


	public void setList(final List<Item> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.ListPromotion(list=" + this.getList() + ")";
	}

	/**
	 * Non-static inner class, so outside code needs a ListPromotion instance to create an Item, as
	 * in new ListPromotion().new Item().
	 */
	public class Item {
		long id;
		String type;
		String title;
		String desc;
		long betPoint;
		long maxEpoint;
		String imgUrl;
		/**
		 * Kept as a String here, whereas the record classes store their dates as long values.
		 */
		String date;
		/**
		 * appliedCount and max_apply_count are independent longs that both default to 0; this
		 * class keeps no relation between them.
		 */
		long appliedCount;
		long max_apply_count;

		public long getAppliedCount() {
			return this.appliedCount;
		}
		public long getBetPoint() {
			return this.betPoint;
		}
		public String getDate() {
			return this.date;
		}
		public String getDesc() {
			return this.desc;
		}
		public long getId() {
			return this.id;
		}
		public String getImgUrl() {
			return this.imgUrl;
		}
		public long getMaxEpoint() {
			return this.maxEpoint;
		}

		public long getMax_apply_count() {
			return this.max_apply_count;
		}

		public String getTitle() {
			return this.title;
		}
		public String getType() {
			return this.type;
		}
		public void setAppliedCount(final long appliedCount) {
			this.appliedCount = appliedCount;
		}
		public void setBetPoint(final long betPoint) {
			this.betPoint = betPoint;
		}
		public void setDate(final String date) {
			this.date = date;
		}
		public void setDesc(final String desc) {
			this.desc = desc;
		}
		public void setId(final long id) {
			this.id = id;
		}
		public void setImgUrl(final String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public void setMaxEpoint(final long maxEpoint) {
			this.maxEpoint = maxEpoint;
		}

		public void setMax_apply_count(final long max_apply_count) {
			this.max_apply_count = max_apply_count;
		}

		public void setTitle(final String title) {
			this.title = title;
		}
		public void setType(final String type) {
			this.type = type;
		}
		@Override
		public String toString() {
			return "com.tortara.slhclient.model.ListPromotion.Item(id=" + this.getId() + ", type=" + this.getType() + ", title=" + this.getTitle() + ", desc=" + this.getDesc() + ", betPoint=" + this.getBetPoint() + ", maxEpoint=" + this.getMaxEpoint() + ", imgUrl=" + this.getImgUrl() + ", date=" + this.getDate() + ", appliedCount=" + this.getAppliedCount() + ", max_apply_count=" + this.getMax_apply_count() + ")";
		}
		public Item() {
			super();
		}
	}
}
