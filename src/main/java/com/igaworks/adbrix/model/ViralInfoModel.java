package com.igaworks.adbrix.model;

/**
 * An invitation (viral) campaign: its key and target address, and the title, message and image
 * that the promotion info fills in.
 */
public class ViralInfoModel {
    private final int campaignKey;
    private final String targetUrl;
    private String title;
    private String message;
    private String image;

    public ViralInfoModel(int campaignKey, String targetUrl) {
        this.campaignKey = campaignKey;
        this.targetUrl = targetUrl;
    }

    public int getCampaignKey() {
        return campaignKey;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
