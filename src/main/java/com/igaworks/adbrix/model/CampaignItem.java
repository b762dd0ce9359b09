/*
 * Holds a schedule campaign together with what to do for it: the campaign key and CPE condition
 * come from CampaignInfo, and Action adds a list of callback addresses and one resource address,
 * each in its own small holder. ScheduleParser builds one of these for each entry of the
 * schedule's Campaigns array.
 */
package com.igaworks.adbrix.model;

import java.util.List;

/**
 * A campaign of the schedule with its action: callback image addresses and a resource image.
 */
public class CampaignItem extends CampaignInfo {
    /**
     * Null when the campaign's JSON had no Action object, so callers must check it before reading
     * callbacks or the resource.
     */
    private final Action action;

    public CampaignItem(int campaignKey, Cpe cpe, Action action) {
        super(campaignKey, cpe);
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public static class Action {
        private final Callbacks callbacks;
        private final Resource resource;

        public Action(Callbacks callbacks, Resource resource) {
            this.callbacks = callbacks;
            this.resource = resource;
        }

        public Callbacks getCallbacks() {
            return callbacks;
        }

        public Resource getResource() {
            return resource;
        }
    }

    public static class Callbacks {
        /**
         * ScheduleParser always passes a list here; it is empty when Callbacks or Urls was
         * missing.
         */
        private final List<String> urls;

        public Callbacks(List<String> urls) {
            this.urls = urls;
        }

        public List<String> getUrls() {
            return urls;
        }
    }

    public static class Resource {
        /**
         * Null when the action had no Resource object or the resource had no Url.
         */
        private final String url;

        public Resource(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
