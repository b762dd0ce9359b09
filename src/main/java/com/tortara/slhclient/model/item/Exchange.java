/*
 * Carries one exchange item's fields and exposes them only through getters, because no setters or
 * constructor are declared. Fields are filled by deserialization or by code in this package.
 * Because the class is Serializable and travels as an intent extra, any field added to it must
 * itself be serializable.
 */
package com.tortara.slhclient.model.item;

import java.io.Serializable;

/**
 * An item that points can be exchanged for. Passed to PointExchangeActivity as the "item" extra.
 * amount is null for items without a limited quantity; endDate is in milliseconds.
 */
public class Exchange implements Serializable {
	long id;
	String moneyType;
	String moneyTypeText;
	String moneyText;
	boolean betType;
	String textColor;
	String moneyIconImgUrl;
	String topRightImgUrl;
	String moneyMainImgUrl;
	/**
	 * The type is boxed so that a missing quantity can stay null; unboxing it into a long without
	 * a null check throws.
	 */
	Long amount;
	boolean soldOut;
	long endDate;
	long point;
	String availablePeriodText;
	String note;

	public Long getAmount() {
		return amount;
	}

	public String getAvailablePeriodText() {
		return availablePeriodText;
	}

	public long getEndDate() {
		return endDate;
	}

	public long getId() {
		return id;
	}

	public String getMoneyIconImgUrl() {
		return moneyIconImgUrl;
	}

	public String getMoneyMainImgUrl() {
		return moneyMainImgUrl;
	}

	public String getMoneyText() {
		return moneyText;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public String getMoneyTypeText() {
		return moneyTypeText;
	}

	public String getNote() {
		return note;
	}

	public long getPoint() {
		return point;
	}

	public String getTextColor() {
		return textColor;
	}

	public String getTopRightImgUrl() {
		return topRightImgUrl;
	}

	public boolean isBetType() {
		return betType;
	}

	public boolean isSoldOut() {
		return soldOut;
	}

	@Override
	public String toString() {
		// toString prints only the id, money type and text, amount, sold-out flag and point; the
		// other texts, images and dates are left out.
		return "com.tortara.slhclient.model.item.Exchange(id=" + this.getId() + ", moneyType=" + this.getMoneyType() + ", moneyText=" + this.getMoneyText() + ", amount=" + this.getAmount() + ", soldOut=" + this.isSoldOut() + ", point=" + this.getPoint() + ")";
	}
}
