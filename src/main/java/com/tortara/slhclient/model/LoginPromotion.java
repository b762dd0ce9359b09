/*
 * Wraps a list of ComplicatedBanner promotions; the list starts null, so getPromotions returns
 * null until setPromotions runs.
 */
package com.tortara.slhclient.model;

import com.tortara.slhclient.model.item.ComplicatedBanner;

import java.util.List;

public class LoginPromotion {
	List<ComplicatedBanner> promotions ;

	public List<ComplicatedBanner> getPromotions() {
		return promotions;
	}

	public void setPromotions(final List<ComplicatedBanner> promotions) {
		this.promotions = promotions;
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.LoginPromotion(promotions=" + this.getPromotions() + ")";
	}
}
