/*
 * Wraps a list of ComplicatedBanner items; the list starts null until setList is called, so
 * getList and toString can yield null.
 */
package com.tortara.slhclient.model;

import com.tortara.slhclient.model.item.ComplicatedBanner;

import java.util.List;

public class ContainerBanner {
	List<ComplicatedBanner> list ;

	public List<ComplicatedBanner> getList() {
		return list;
	}

	public void setList(final List<ComplicatedBanner> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.ContainerBanner(list=" + this.getList() + ")";
	}
}
