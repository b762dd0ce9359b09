/*
 * Runs the tracking send on a worker thread by passing CoreHelper's run a tracking callback that
 * holds the parameter, activities and impressions. Any exception is printed and logged.
 */
package com.igaworks.net;

import android.content.Context;

import com.igaworks.core.CoreHelper;
import com.igaworks.core.IgawLogger;
import com.igaworks.core.RequestParameter;

import java.util.ArrayList;

class TrackingCallTask implements Runnable {
    final ADBrixHttpManager httpManager;
    private final Context context;
    private final RequestParameter parameter;
    /**
     * Both lists are held as given, not copied, so changes the caller makes to them before the
     * callback reads them are seen.
     */
    private final ArrayList activities;
    private final ArrayList impressions;

    TrackingCallTask(ADBrixHttpManager httpManager, Context context, RequestParameter parameter, ArrayList activities,
            ArrayList impressions) {
        this.httpManager = httpManager;
        this.context = context;
        this.parameter = parameter;
        this.activities = activities;
        this.impressions = impressions;
    }

    @Override
    public void run() {
        try {
            IgawLogger.log(context, "IGAW_QA", "trackingForADBrix", 3);
            CoreHelper.getInstance(context).run(context,
                    new TrackingCallback(this, context, parameter, activities, impressions));
        } catch (Exception e1) {
            e1.printStackTrace();
            IgawLogger.log(context, "IGAW_QA", e1.toString(), 0);
        }
    }
}
