/*
 * Processes the answer of one CPE completion request for a fixed list of conversion keys. On a
 * true "Result" it records each key as done, hands the returned Activities and Campaigns lists to
 * a save thread, and posts the matching campaign messages to the main thread; on any other outcome
 * it stores each key as failed. Either way the keys then leave ConversionQueue.pending, so later
 * checks may consider them again.
 */
package com.igaworks.adbrix.cpe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.adbrix.model.CampaignItem;
import com.igaworks.adbrix.store.ConversionStore;
import com.igaworks.callback.HttpCallback;
import com.igaworks.session.Logger;
import com.igaworks.session.Settings2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Handles the CPE completion answer. Accepted: the conversions are stored as done, the activities
 * and campaigns the server returns are saved, and each campaign's message is shown. Otherwise the
 * conversions are kept for a retry at the next session start.
 */
class CpeManager implements HttpCallback {

    final AdBrixRequester parent;
    private final Context context;
    private final ArrayList data;
    private final ArrayList impressions;
    private final ArrayList<Integer> conversions;

    CpeManager(CpeCallback callback, Context context, ArrayList data, ArrayList impressions, ArrayList conversions) {
        this.parent = callback.owner;
        this.context = context;
        this.data = data;
        this.impressions = impressions;
        this.conversions = conversions;
    }

    @Override
    public void callback(String result) {
        // Cleared first, on every answer, so the completion no longer counts as in flight.
        AdBrixRequester.pending = null;
        boolean done = false;
        try {
            // A null answer is turned into an exception so it takes the failure path: it is
            // logged, done stays false, and each key is saved as failed.
            if (result == null) {
                throw new Exception("responseResult null Error");
            }
            Logger.log(context, "IGAW_QA", "completeCPE result : " + result, 3);
            JSONObject root = new JSONObject(result);
            // A missing "Result" reads as false.
            done = root.optBoolean("Result");
            if (done) {
                Settings2 settings = Settings2.getInstance(context);
                for (Integer key : conversions) {
                    settings.saveConversionKey(key);
                    ConversionStore.getInstance(context).remove(key);
                }
                JSONObject payload = root.optJSONObject("Data");
                new Thread(new ActivityCallbackSaveTask(parent, strings(payload, "Activities"), context,
                        strings(payload, "Campaigns"))).start();
                for (CampaignItem campaign : AdBrixRequester.schedule == null ? new ArrayList<CampaignItem>()
                        : AdBrixRequester.schedule.getInfo().getCampaigns()) {
                    if (conversions.contains(campaign.getCpe().getConversionKey())
                            && campaign.getCpe().getMessage().length() > 0) {
                        new Handler(Looper.getMainLooper()).post(
                                new CpeCallbackTask(this, context, campaign.getCpe().getMessage(), campaign));
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(context, "IGAW_QA", "completeCPE error : " + e, 0);
        }
        if (!done) {
            for (Integer key : conversions) {
                ConversionStore.getInstance(context).saveFailed(key);
            }
        }
        ConversionQueue.pending.removeAll(conversions);
    }

    private static ArrayList<String> strings(JSONObject payload, String name) throws Exception {
        JSONArray array = payload == null ? null : payload.optJSONArray(name);
        // Returns null, not an empty list, when the payload or the array is missing.
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            // Each element is kept as its toString, so ["a", 2] becomes "a" and "2".
            list.add(array.get(i).toString());
        }
        return list;
    }
}
