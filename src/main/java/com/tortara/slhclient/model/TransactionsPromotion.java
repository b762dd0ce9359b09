package com.tortara.slhclient.model;

/**
 * The result of applying a promotion or taking a bonus: the new user info, the texts to show and
 * the won point (the roulette's angle key).
 */
public class TransactionsPromotion {
	UserInfo userInfo;
	DisplayInfo displayInfo;
	long winPoint;

	public DisplayInfo getDisplayInfo() {
		return displayInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public long getWinPoint() {
		return winPoint;
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.TransactionsPromotion(userInfo=" + this.getUserInfo() + ", displayInfo=" + this.getDisplayInfo() + ", winPoint=" + this.getWinPoint() + ")";
	}

	public static class DisplayInfo {
		String title;
		String desc;

		public String getDesc() {
			return desc;
		}

		public String getTitle() {
			return title;
		}

		@Override
		public String toString() {
			return "com.tortara.slhclient.model.TransactionsPromotion.DisplayInfo(title=" + this.getTitle() + ", desc=" + this.getDesc() + ")";
		}
	}
}
