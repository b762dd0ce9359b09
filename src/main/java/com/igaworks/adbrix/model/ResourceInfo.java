/*
 * Gives the promotion's image addresses by reading named members of the schedule's Resource JSON
 * object whenever a getter is called, without copying them first. Every getter goes through the
 * same lookup, so each behaves the same for missing and null members.
 */
package com.igaworks.adbrix.model;

import org.json.JSONObject;

/**
 * The image addresses of a promotion; each is null when the schedule names none.
 */
public class ResourceInfo {
    private final JSONObject json;

    public ResourceInfo(JSONObject json) {
        this.json = json;
    }

    private String url(String name) {
        // isNull is true both for a missing name and for an explicit JSON null, so both give null
        // instead of an address text.
        return json.isNull(name) ? null : json.optString(name, null);
    }

    public String getIconUrl() {
        return url("IconUrl");
    }

    public String getBannerUrl() {
        return url("BannerUrl");
    }

    public String getImageUrl() {
        return url("ImageUrl");
    }

    public String getThumbnailUrl() {
        return url("ThumbnailUrl");
    }

    public String getDetailUrl() {
        return url("DetailUrl");
    }

    public String getVideoUrl() {
        return url("VideoUrl");
    }

    public String getLogoUrl() {
        return url("LogoUrl");
    }

    public String getSplashUrl() {
        return url("SplashUrl");
    }

    public String getBackgroundUrl() {
        return url("BackgroundUrl");
    }

    public String getPopupUrl() {
        return url("PopupUrl");
    }
}
