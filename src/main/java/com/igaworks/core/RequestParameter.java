package com.igaworks.core;

import android.content.Context;

import com.igaworks.session.Settings2;

import org.json.JSONObject;

import java.util.Map;

/**
 * What every tracking request carries: the app key, the hash key that encrypts the data, the
 * referral key, and the queued demographics ("demoForTracking" preferences).
 */
public class RequestParameter {

    private final Context context;

    public RequestParameter(Context context) {
        this.context = context;
    }

    public String getAppCode() {
        return Settings2.getInstance(context).getAppKey();
    }

    public String getEncryptionKey() {
        return Settings2.getInstance(context).getHashKey();
    }

    public long getReferralKey() {
        return Settings2.getInstance(context).getReferralKey();
    }

    /** The stored demographics as one JSON object of name/value pairs. */
    public String getDemographicData() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : context.getSharedPreferences("demoForTracking", 0).getAll().entrySet()) {
                json.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            json.put("referral_key", getReferralKey());
        } catch (Exception e) {
            IgawLogger.log(context, "IGAW_QA", e.toString(), 0);
        }
        return json.toString();
    }
}
