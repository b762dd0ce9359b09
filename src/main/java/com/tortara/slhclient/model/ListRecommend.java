/*
 * Pairs top ComplicatedBanner items with a main list of the same type.
 */
package com.tortara.slhclient.model;

import com.tortara.slhclient.model.item.ComplicatedBanner;

import java.util.ArrayList;
import java.util.List;

public class ListRecommend {
	/**
	 * Unlike list below, topBanners starts null, so getTopBanners returns null until setTopBanners
	 * is called.
	 */
	List<ComplicatedBanner> topBanners ;
	List<ComplicatedBanner> list = new ArrayList<>() ;

	public List<ComplicatedBanner> getList() {
	    return this.list;
	}

	public List<ComplicatedBanner> getTopBanners() {
	    return this.topBanners;
	}

	public void setList (List<ComplicatedBanner> list){
	    this.list = list;
	}

	public void setTopBanners (List<ComplicatedBanner> topBanners){
	    this.topBanners = topBanners;
	}

	@Override
	public String toString() {
	    return "com.tortara.slhclient.model.ListRecommend(topBanners=" + getTopBanners() + ", list=" + getList() + ")";
	}
}
