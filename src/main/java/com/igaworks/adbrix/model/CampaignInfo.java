package com.igaworks.adbrix.model;

/**
 * A campaign and its CPE condition: the activity (group, activity) that completes it, the
 * conversion key it reports, and the message shown for duration milliseconds (0: a dialog).
 */
public class CampaignInfo {
    private final int campaignKey;
    private final Cpe cpe;

    public CampaignInfo(int campaignKey, Cpe cpe) {
        this.campaignKey = campaignKey;
        this.cpe = cpe;
    }

    public int getCampaignKey() {
        return campaignKey;
    }

    public Cpe getCpe() {
        return cpe;
    }

    public static class Cpe {
        private final String group;
        private final String activity;
        private final int conversionKey;
        private final long duration;
        private final String message;

        public Cpe(String group, String activity, int conversionKey, long duration, String message) {
            this.group = group;
            this.activity = activity;
            this.conversionKey = conversionKey;
            this.duration = duration;
            this.message = message;
        }

        public String getGroup() {
            return group;
        }

        public String getActivity() {
            return activity;
        }

        public int getConversionKey() {
            return conversionKey;
        }

        public long getDuration() {
            return duration;
        }

        public String getMessage() {
            return message;
        }
    }
}
