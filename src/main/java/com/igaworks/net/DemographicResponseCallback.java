/*
 * Handles the server reply to a demographic send. A reply whose Result field is true clears the
 * demoForTracking preferences, and a false one is only logged.
 */
package com.igaworks.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.igaworks.core.IgawLogger;
import com.igaworks.callback.HttpCallback;

import org.json.JSONObject;

class DemographicResponseCallback implements HttpCallback {
    final DemographicCallTask task;
    private final Context context;

    DemographicResponseCallback(DemographicCallTask task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void callback(String result) {
        try {
            // A null result takes the same catch path as malformed JSON or a missing Result field,
            // so the stored demographics stay in place for a later send.
            if (result == null) {
                throw new Exception("responseResult null Error");
            }
            // clear the stored demographics once the server accepted them
            if (new JSONObject(result).getBoolean("Result")) {
                SharedPreferences.Editor editor = context.getSharedPreferences("demoForTracking", 0).edit();
                editor.clear();
                editor.commit();
            } else {
                IgawLogger.log(context, "IGAW_QA", "callbackDemographicADBrix false", 3, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new Throwable().getStackTrace();
            IgawLogger.log(context, "IGAW_QA", e.getMessage(), 0);
        }
    }
}
