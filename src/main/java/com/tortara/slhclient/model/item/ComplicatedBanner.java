package com.tortara.slhclient.model.item;

import android.app.Activity;

import com.tortara.slhclient.util.DeepLinkRouter;

/**
 * A banner of the banner lists (top banners, recommendations, games, profile, login promotions).
 * Every field is null until set. link is a goto:// link for DeepLinkRouter or a web URL.
 */
public class ComplicatedBanner {
	String imgUrl;
	String desc;
	String packageName;
	String link;
	Exchange exchanges;

	public String getDesc() {
		return desc;
	}

	public Exchange getExchanges() {
		return exchanges;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLink() {
		return link;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * A goto:// link goes to DeepLinkRouter with this banner as its data; any other link is opened
	 * as a URL. A banner without a link does nothing.
	 */
	public void doBannerAction(Activity activity) {
		if (link == null || link.isEmpty()) {
			return;
		}
		if (link.startsWith("goto://")) {
			DeepLinkRouter.routeLink(activity, link, this);
		} else {
			DeepLinkRouter.openUrl(activity, link);
		}
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.item.ComplicatedBanner(imgUrl=" + this.getImgUrl() + ", desc=" + this.getDesc() + ", packageName=" + this.getPackageName() + ", link=" + this.getLink() + ", exchanges=" + this.getExchanges() + ")";
	}
}
