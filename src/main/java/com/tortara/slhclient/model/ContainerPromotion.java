package com.tortara.slhclient.model;

import com.tortara.slhclient.model.item.Promotion;

/**
 * Holds the promotion that GET /api/promotion/{id} returns. promotion is null until set.
 */
public class ContainerPromotion {
	Promotion promotion;

	public Promotion getPromotion() {
		return promotion;
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.ContainerPromotion(promotion=" + this.getPromotion() + ")";
	}
}
