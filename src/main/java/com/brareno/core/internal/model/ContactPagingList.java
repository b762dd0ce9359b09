package com.brareno.core.internal.model;

import java.util.List;

/**
 * A page of contact friends; morelist holds the items and whether more follow.
 */
public class ContactPagingList<T> {
	private MoreList<T> morelist;

	public MoreList<T> getMorelist() {
		return morelist;
	}

	/**
	 * The items of the page and whether another page follows.
	 */
	public static class MoreList<T> {
		private List<T> list;
		private boolean hasMore;

		public List<T> getList() {
			return list;
		}

		public boolean isHasMore() {
			return hasMore;
		}
	}
}
