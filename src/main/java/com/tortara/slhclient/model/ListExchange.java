/*
 * Pairs a list of top ComplicatedBanner items with a list of Exchange entries.
 */
package com.tortara.slhclient.model;

import com.tortara.slhclient.model.item.ComplicatedBanner;
import com.tortara.slhclient.model.item.Exchange;

import java.util.ArrayList;
import java.util.List;

public class ListExchange {
	/**
	 * Both lists start empty rather than null, so the getters return a usable list unless a setter
	 * is passed null.
	 */
	List<ComplicatedBanner> topBanners = new ArrayList<>();
	List<Exchange> list = new ArrayList<>();

	public List<Exchange> getList() {
		return list;
	}
	public List<ComplicatedBanner> getTopBanners() {
		return topBanners;
	}
	public void setList(final List<Exchange> list) {
		this.list = list;
	}
	public void setTopBanners(final List<ComplicatedBanner> topBanners) {
		this.topBanners = topBanners;
	}
	@Override
	public String toString() {
		return "com.tortara.slhclient.model.ListExchange(topBanners=" + this.getTopBanners() + ", list=" + this.getList() + ")";
	}
}
