package com.brareno.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of a list: start is the offset of its first item (0 for the first page), size the
 * number of items.
 */
public class PagingParam {
	public static final int DEFAULT_SIZE = 20;

	public final int start;
	public final int size;

	public PagingParam(int start) {
		this(start, DEFAULT_SIZE);
	}

	public PagingParam(long start) {
		this((int) start, DEFAULT_SIZE);
	}

	public PagingParam(int start, int size) {
		this.start = start;
		this.size = size;
	}

	/**
	 * A new mutable map {start, size}.
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("start", start);
		map.put("size", size);
		return map;
	}

	@Override
	public String toString() {
		return "PagingParam [start=" + start + ", size=" + size + "]";
	}
}
