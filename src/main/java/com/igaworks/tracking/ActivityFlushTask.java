/*
 * Flushes stored tracking data by reading activities and impressions from the activity store. When
 * either list has entries, it passes both lists to the HTTP manager's trackingCall, which starts
 * the send on its own thread.
 */
package com.igaworks.tracking;

import com.igaworks.core.IgawLogger;
import com.igaworks.dao.ActivityStore;
import com.igaworks.net.ADBrixHttpManager;

import java.util.ArrayList;

class ActivityFlushTask implements Runnable {
    final ADBrixManager manager;
    private final ADBrixHttpManager httpManager;

    ActivityFlushTask(ADBrixManager manager, ADBrixHttpManager httpManager) {
        this.manager = manager;
        this.httpManager = httpManager;
    }

    @Override
    public void run() {
        ArrayList<String> activities = ActivityStore.getActivities(ADBrixManager.appContext, "n/a", "n/a", 0L);
        ArrayList<String> impressions = ActivityStore.getImpressions(ADBrixManager.appContext);
        IgawLogger.log(ADBrixManager.appContext, "IGAW_QA",
                String.format("ADBrixManager > flush data - activity : %d, imp : %d",
                Integer.valueOf(activities == null ? 0 : activities.size()),
                Integer.valueOf(impressions == null ? 0 : impressions.size())), 3,
                false);
        // Because && binds tighter than ||, the send happens when either list is non-null and
        // non-empty; for example, 0 activities and 2 impressions still send.
        if (activities != null && activities.size() > 0 || impressions != null && impressions.size() > 0) {
            httpManager.trackingCall(ADBrixManager.parameter, ADBrixManager.appContext, activities, impressions);
        }
    }
}
