/*
 * Immutable form of a parsed promotion schedule. ScheduleParser builds the checksum, the optional
 * promotion resource and the campaign list from the server's answer.
 */
package com.igaworks.adbrix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion schedule: its checksum, and the promotion resources and campaigns.
 */
public class ScheduleModel {
    private final String checksum;
    /**
     * Never null when built by ScheduleParser; its promotion may be null.
     */
    private final Info info;

    public ScheduleModel(String checksum, Info info) {
        this.checksum = checksum;
        this.info = info;
    }

    public String getChecksum() {
        return checksum;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {
        /**
         * Null when the schedule had no Promotion object.
         */
        private final Promotion promotion;
        private final List<CampaignItem> campaigns;

        public Info(Promotion promotion, List<CampaignItem> campaigns) {
            this.promotion = promotion;
            // A null list is replaced by an empty one, so getCampaigns never returns null and
            // callers can loop without checking.
            this.campaigns = campaigns == null ? new ArrayList<CampaignItem>() : campaigns;
        }

        public Promotion getPromotion() {
            return promotion;
        }

        public List<CampaignItem> getCampaigns() {
            return campaigns;
        }
    }

    public static class Promotion {
        /**
         * Null when the Promotion object had no Resource.
         */
        private final ResourceInfo resource;

        public Promotion(ResourceInfo resource) {
            this.resource = resource;
        }

        public ResourceInfo getResource() {
            return resource;
        }
    }
}
