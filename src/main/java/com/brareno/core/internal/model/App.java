package com.brareno.core.internal.model;

import com.brareno.core.model.YN;
import java.util.Date;

/**
 * An app of the platform as the member sees it.
 */
public class App extends com.brareno.core.model.AppInfo {
	private long appId;
	private String appTitle;
	private String publisher;
	private String imageUrl;
	private String shortShopUrl;
	private String shopUrl;
	private YN androidYn;
	private Date loginDt;

	public long getAppId() {
		return appId;
	}

	public String getAppTitle() {
		return appTitle;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getShortShopUrl() {
		return shortShopUrl;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	/** Whether the app runs on Android. */
	public YN getAndroidYn() {
		return androidYn;
	}

	public Date getLoginDt() {
		return loginDt;
	}

	/**
	 * The app icon url. The server gives one icon url for all sizes, so width does not change it.
	 */
	public String getImageUrl(int width) {
		return imageUrl;
	}

	public YN getAchievementYn() {
		return achievementYn;
	}

	public YN getLeaderboardYn() {
		return leaderboardYn;
	}
}
