/*
 * Starts background work for the network calls and writes tracking data back to local storage.
 * Each public call method wraps its arguments in a Runnable task that holds this manager, then
 * starts that task on a new Thread, so the caller returns at once. The static referrerSent flag is
 * shared with the referrer task, which reads and sets it while locked on this class.
 * saveActivities stores activity JSON strings in the activityForTracking preferences, and
 * updateConversions removes stored conversions or rewrites them.
 */
package com.igaworks.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.igaworks.core.IgawLogger;
import com.igaworks.core.RequestParameter;
import com.igaworks.dao.ConversionStore;
import com.igaworks.model.ConversionItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ADBrixHttpManager extends BaseHttpManager {
    /**
     * Static, so one flag is shared by every manager instance in the process; it is set only by a
     * referrer call whose referral key is positive.
     */
    static boolean referrerSent = false;

    void saveActivities(Context context, ArrayList<String> activities, ArrayList<String> impressions) {
        if (activities != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences.Editor editor = context.getSharedPreferences("activityForTracking", 0).edit();
            for (int i = 0; i < activities.size(); i++) {
                String activity = activities.get(i);
                try {
                    JSONObject object = new JSONObject(activity);
                    // The key joins the current milliseconds, the group and the activity with
                    // underscores, e.g. 123_shop_buy; two entries with the same group and activity
                    // stored in the same millisecond overwrite each other.
                    editor.putString(new StringBuilder(String.valueOf(Calendar.getInstance().getTime().getTime()))
                            .append("_").append(object.getString("group")).append("_")
                            .append(object.getString("activity")).toString(), activity);
                } catch (JSONException e1) {
                    // An entry that is not valid JSON, or that lacks group or activity, is stored
                    // with its own text as the key, so it is kept rather than dropped.
                    editor.putString(activity, activity);
                    IgawLogger.log(context, "IGAW_QA",
                            "error occurred during callbackTrackingADBrix : " + e1.toString(), 0);
                }
            }
            // A single commit writes every put above; nothing is written when activities is null.
            editor.commit();
            return;
        }
    }

    void updateConversions(Context context, List<ConversionItem> items) {
        ConversionStore store = ConversionStore.getInstance(context);
        for (ConversionItem item : items) {
            // drop conversions that were retried too often
            if (item.getRetryCount() > 2) {
                store.remove(item.getKey());
                continue;
            }
            store.update(item.getKey(), item.getData(), item.getExtra());
        }
    }

    public void demographicCall(RequestParameter parameter, Context context) {
        new Thread(new DemographicCallTask(this, context, parameter)).start();
    }

    public void referrerCall(RequestParameter parameter, Context context, ArrayList<String> list) {
        new Thread(new ReferrerCallTask(this, context, parameter, list)).start();
    }

    public void trackingCall(RequestParameter parameter, Context context, ArrayList<String> activities,
            ArrayList<String> impressions) {
        new Thread(new TrackingCallTask(this, context, parameter, activities, impressions)).start();
    }

    public void conversionForDeeplink(RequestParameter parameter, Context context, List<ConversionItem> items) {
        new Thread(new DeeplinkConversionTask(this, context, items)).start();
    }
}
