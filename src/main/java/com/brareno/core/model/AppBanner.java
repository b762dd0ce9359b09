package com.brareno.core.model;

import java.util.List;

/**
 * A promotion banner of the app. appBannerCd "IMG" is an image banner; hideDays is how long "do not show again" hides it.
 */
public class AppBanner {
	private long appBannerId;
	private String appBannerCd;
	private String imgUrl;
	private String linkUrl;
	private String htmlUrl;
	private YN innerWebViewYn;
	private YN singleYn;
	private long hideDays;
	private List<String> keywords;

	public long getAppBannerId() {
		return appBannerId;
	}

	public String getAppBannerCd() {
		return appBannerCd;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public YN getInnerWebViewYn() {
		return innerWebViewYn;
	}

	public YN getSingleYn() {
		return singleYn;
	}

	public long getHideDays() {
		return hideDays;
	}

	public List<String> getKeywords() {
		return keywords;
	}
}
