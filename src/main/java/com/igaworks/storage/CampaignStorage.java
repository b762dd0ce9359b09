/*
 * Keeps one JSON record per campaign in the "campaign_sp" preferences, stored under the campaign
 * key as a string, until clear wipes the whole file.
 */
package com.igaworks.storage;

import android.content.Context;

import org.json.JSONObject;

/**
 * The campaigns the server reported back for the current session ("campaign_sp", by campaign key).
 */
public class CampaignStorage {

    private static final CampaignStorage instance = new CampaignStorage();

    public static CampaignStorage getInstance() {
        return instance;
    }

    public void save(Context context, int campaignKey, int resourceKey, String spaceKey, String createdAt) {
        try {
            // Saving the same campaign key again overwrites the earlier record. commit writes
            // synchronously before returning, and a JSON error is only printed.
            context.getSharedPreferences("campaign_sp", 0).edit().putString(String.valueOf(campaignKey),
                    new JSONObject().put("campaign_key", campaignKey).put("resource_key", resourceKey)
                            .put("space_key", spaceKey).put("created_at", createdAt).toString()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void clear(Context context) {
        context.getSharedPreferences("campaign_sp", 0).edit().clear().commit();
    }
}
