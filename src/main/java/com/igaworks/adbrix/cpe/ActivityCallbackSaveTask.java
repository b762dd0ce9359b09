/*
 * Stores two batches of JSON strings: activity records go into the "activityForTracking"
 * SharedPreferences file, and campaign records go to CampaignStorage.save. A batch is skipped when
 * its list is null. A record that fails to parse is logged, and the rest of its batch still goes
 * through.
 */
package com.igaworks.adbrix.cpe;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import com.igaworks.session.Logger;
import com.igaworks.storage.CampaignStorage;

class ActivityCallbackSaveTask implements Runnable {
	
	final AdBrixRequester tracker;
	private final ArrayList activityJsons;
	private final Context context;
	private final ArrayList campaignJsons;
	
	ActivityCallbackSaveTask(AdBrixRequester tracker, ArrayList activityJsons, Context context, ArrayList campaignJsons) {
		super();
		this.tracker = tracker;
		this.activityJsons = activityJsons;
		this.context = context;
		this.campaignJsons = campaignJsons;
	}

	@Override
	public void run() {
		if (this.activityJsons != null) {
			SharedPreferences pref = this.context.getSharedPreferences(
					"activityForTracking", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			for (int i = 0; i < this.activityJsons.size(); i++) {
				String json = (String) this.activityJsons.get(i);
				try {
					JSONObject jsonObject = new JSONObject(json);
					// The key is the current epoch milliseconds, the group and the activity joined
					// by underscores, so time 12345 with group g and activity a gives 12345_g_a.
					// Two records with the same group and activity in the same millisecond get the
					// same key, and the later one replaces the earlier.
					String key = Calendar.getInstance().getTime().getTime()
							+ "_" + jsonObject.getString("group") + "_"
							+ jsonObject.getString("activity");
					editor.putString(key, json);
				} catch (JSONException e) {
					// When the string is not valid JSON, or has no group or activity, the raw
					// string becomes both key and value, so the record is still kept.
					editor.putString(json, json);
					Logger.log(
							this.context,
							"IGAW_QA",
							"error occurred during callbackTrackingADBrix : "
									+ e.toString(), 0);
				}
			}
			// All puts from the loop are written together by one synchronous commit.
			editor.commit();

		}

		if (this.campaignJsons != null) {
			CampaignStorage storage = CampaignStorage.getInstance();
			for (int i = 0; i < this.campaignJsons.size(); i++) {
				String json = (String) this.campaignJsons.get(i);
				try {
					JSONObject jsonObject = new JSONObject(json);
					// campaign_key and resource_key must be integers in the JSON. A missing or
					// mistyped field raises JSONException, and only that campaign is skipped.
					storage.save(this.context, jsonObject.getInt("campaign_key"),
							jsonObject.getInt("resource_key"), jsonObject.getString("space_key"),
							jsonObject.getString("created_at"));
				} catch (JSONException e) {
					Logger.log(
							this.context,
							"IGAW_QA",
							"error occurred during callbackTrackingADBrix : "
									+ e.toString(), 0);
				}
			}
		}
	}
}
