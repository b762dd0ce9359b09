/*
 * Combines DisplayInfo text (title, sub description and description) with a UserInfo, and prints
 * both through toString.
 */
package com.tortara.slhclient.model;

public class ResultExchange {
	DisplayInfo displayInfo;
	/**
	 * This is the same UserInfo type that ManagedInfo persists.
	 */
	UserInfo userInfo;

	public DisplayInfo getDisplayInfo() {
		return displayInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setDisplayInfo(final DisplayInfo displayInfo) {
		this.displayInfo = displayInfo;
	}

	public void setUserInfo(final UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.ResultExchange(displayInfo=" + this.getDisplayInfo() + ", userInfo=" + this.getUserInfo() + ")";
	}

	/**
	 * Non-static inner class, so code outside ResultExchange must create a DisplayInfo through an
	 * outer instance, as in new ResultExchange().new DisplayInfo(); both fields of the outer class
	 * start null.
	 */
	public class DisplayInfo {
		String title;
		String subDesc;
		String desc;

		public String getDesc() {
			return this.desc;
		}

		public String getSubDesc() {
			return subDesc;
		}

		public String getTitle() {
			return this.title;
		}

		public void setDesc(final String desc) {
			this.desc = desc;
		}

		public void setSubDesc(final String subDesc) {
			this.subDesc = subDesc;
		}

		public void setTitle(final String title) {
			this.title = title;
		}

		@Override
		public String toString() {
			return "com.tortara.slhclient.model.ResultExchange.DisplayInfo(title=" + this.getTitle() + ", subDesc=" + this.getSubDesc() + ", desc=" + this.getDesc() + ")";
		}

		public DisplayInfo() {
			super();
		}
	}
}
