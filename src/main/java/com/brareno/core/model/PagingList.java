package com.brareno.core.model;

import java.util.List;

/**
 * One page of a server list: the items from start, size asked, and the total count.
 */
public class PagingList<T> {
	private List<T> list;
	private long total;
	private int start;
	private int size;

	public List<T> getList() {
		return list;
	}

	public long getTotal() {
		return total;
	}

	/**
	 * The page after this one, or null when this page reaches the total.
	 */
	public PagingParam nextPageParam() {
		int next = start + (list != null ? list.size() : 0);
		if (list == null || list.isEmpty() || next >= total) {
			return null;
		}
		return new PagingParam(next, size > 0 ? size : PagingParam.DEFAULT_SIZE);
	}

	@Override
	public String toString() {
		return "PagingList [start=" + start + ", size=" + size + ", total=" + total + ", list=" + list + "]";
	}
}
