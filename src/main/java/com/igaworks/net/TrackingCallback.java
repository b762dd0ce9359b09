/*
 * Runs once the advertising id lookup finishes. It posts the package, the advertising id, its
 * limit-ad-tracking flag, the referral key and the flushed activity and impression lists,
 * encrypted, to the tracking url. The request is made synchronously on the calling thread. Unless
 * the reply parses and has Result true, both lists are handed to the http manager's
 * saveActivities.
 */
package com.igaworks.net;

import android.content.Context;

import com.igaworks.core.CryptoHelper;
import com.igaworks.core.IgawLogger;
import com.igaworks.core.RequestParameter;
import com.igaworks.session.AdvertisingIdInfo;
import com.igaworks.session.AdvertisingIdListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the flushed activities and impressions once the advertising id is known; when the server
 * does not answer Result:true they go back into the "activityForTracking" queue.
 */
class TrackingCallback implements AdvertisingIdListener {
    final TrackingCallTask task;
    private final Context context;
    private final RequestParameter parameter;
    /**
     * JSON strings of the activities to send; null is sent as an empty array, and the same holds
     * for impressions.
     */
    private final ArrayList<String> activities;
    private final ArrayList<String> impressions;

    TrackingCallback(TrackingCallTask task, Context context, RequestParameter parameter, ArrayList activities,
            ArrayList impressions) {
        this.task = task;
        this.context = context;
        this.parameter = parameter;
        this.activities = activities;
        this.impressions = impressions;
    }

    @Override
    public void onAdvertisingIdReceived(AdvertisingIdInfo info) {
        boolean sent = false;
        try {
            JSONObject json = new JSONObject();
            json.put("package_name", context.getPackageName());
            json.put("google_ad_id", info == null ? "" : info.getId());
            // With no id available, limit_ad_tracking is sent as false.
            json.put("limit_ad_tracking", info != null && info.isLimitAdTrackingEnabled());
            json.put("referral_key", parameter.getReferralKey());
            json.put("activities", new JSONArray(activities == null ? new ArrayList<String>() : activities));
            json.put("impressions", new JSONArray(impressions == null ? new ArrayList<String>() : impressions));
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("k", parameter.getAppCode()));
            params.add(new BasicNameValuePair("j", CryptoHelper.encrypt(json.toString(), parameter.getEncryptionKey())));
            String result = HttpThread.request(context, 1, task.httpManager.trackingUrl, params);
            // sent stays false for a null reply, a reply that is not JSON, or a Result that is
            // missing or false.
            sent = result != null && new JSONObject(result).optBoolean("Result");
            IgawLogger.log(context, "IGAW_QA", "trackingForADBrix result : " + result, 3);
        } catch (Exception e) {
            IgawLogger.log(context, "IGAW_QA", "trackingForADBrix error : " + e, 0);
        }
        // Activities and impressions are handed back together on every failure, the exception path
        // included.
        if (!sent) {
            task.httpManager.saveActivities(context, activities, impressions);
        }
    }
}
