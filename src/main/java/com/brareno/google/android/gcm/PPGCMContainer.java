package com.brareno.google.android.gcm;

/**
 * The SDK's push payload, read when a push notification is built: title and content (HTML),
 * images, how the notification behaves (auto cancel, ongoing, alert once, expanded style,
 * Notification defaults, priority), its colours, light ([argb, on ms, off ms]) and vibration
 * pattern. Filled from the push message JSON with Gson; strings default to "".
 */
public class PPGCMContainer {
	private boolean autoCancel = true;
	private boolean onGoing;
	private boolean onlyAlertOnce;
	private boolean expandNoti;
	private String titleForHtml = "";
	private String contentForHtml = "";
	private String bigImageURL = "";
	private String notificationLargeIcon = "";
	private int notificationOptions;
	private int notificationPriority;
	private int notiBGColor;
	private int titleColor;
	private int contentColor;
	private int[] light;
	private long[] vibrates;

	public boolean autoCancel() {
		return autoCancel;
	}

	public boolean isOnGoing() {
		return onGoing;
	}

	public boolean onlyAlertOnce() {
		return onlyAlertOnce;
	}

	public boolean isExpandNoti() {
		return expandNoti;
	}

	public String getTitleForHtml() {
		return titleForHtml;
	}

	public String getContentForHtml() {
		return contentForHtml;
	}

	public String getBigImageURL() {
		return bigImageURL;
	}

	public String getNotificationLargeIcon() {
		return notificationLargeIcon;
	}

	public int getNotificationOptions() {
		return notificationOptions;
	}

	public int getNotificationPriority() {
		return notificationPriority;
	}

	public int getNotiBGColor() {
		return notiBGColor;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public int getContentColor() {
		return contentColor;
	}

	public int[] getLight() {
		return light;
	}

	public long[] getVibrates() {
		return vibrates;
	}
}
