/*
 * Holds one promotion's fields. Only applicable and appliedCount can be changed after creation,
 * through their setters.
 */
package com.tortara.slhclient.model.item;

import java.util.HashMap;
import java.util.Map;

/**
 * An event promotion (fever, attendance, bomb, install). etc is a JSON string holding a
 * PromotionEtc. bonusTaken maps a bonus day count ("7", "14", ...) to true once taken.
 */
public class Promotion {
	long id;
	String imgUrl;
	String etc;
	boolean applicable;
	long amount;
	String note;
	long appliedCount;
	/**
	 * Starts as an empty map rather than null, so a promotion built without bonus data still
	 * answers lookups, with get returning null for days not taken.
	 */
	Map<String, Boolean> bonusTaken = new HashMap<>();

	public long getAmount() {
		return amount;
	}

	public long getAppliedCount() {
		return appliedCount;
	}

	/**
	 * Returns the live map, so changes made through it change this promotion.
	 */
	public Map<String, Boolean> getBonusTaken() {
		return bonusTaken;
	}

	public String getEtc() {
		return etc;
	}

	public long getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getNote() {
		return note;
	}

	public boolean isApplicable() {
		return applicable;
	}

	public void setApplicable(final boolean applicable) {
		this.applicable = applicable;
	}

	public void setAppliedCount(final long appliedCount) {
		this.appliedCount = appliedCount;
	}

	@Override
	public String toString() {
		// note is left out of toString.
		return "com.tortara.slhclient.model.item.Promotion(id=" + this.getId() + ", imgUrl=" + this.getImgUrl() + ", etc=" + this.getEtc() + ", applicable=" + this.isApplicable() + ", amount=" + this.getAmount() + ", appliedCount=" + this.getAppliedCount() + ", bonusTaken=" + this.getBonusTaken() + ")";
	}
}
