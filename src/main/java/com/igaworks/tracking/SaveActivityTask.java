/*
 * Stores the manager's activityJson in the activityForTracking preferences, under a key built from
 * the given date, group and activity.
 */
package com.igaworks.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

class SaveActivityTask implements Runnable {
    final ADBrixManager manager;
    private final Context context;
    /**
     * Its epoch milliseconds start the key; for example, 1000 with group shop and activity buy
     * gives 1000_shop_buy.
     */
    private final Date date;
    private final String group;
    private final String activity;

    SaveActivityTask(ADBrixManager manager, Context context, Date date, String group, String activity) {
        this.manager = manager;
        this.context = context;
        this.date = date;
        this.group = group;
        this.activity = activity;
    }

    @Override
    public void run() {
        // activityJson is read from the manager when the task runs, not when it is built, so any
        // change made before then is what gets saved.
        SharedPreferences.Editor editor = context.getSharedPreferences("activityForTracking", 0).edit();
        // key format: <time>_<group>_<activity>
        editor.putString(new StringBuilder(String.valueOf(date.getTime())).append("_").append(group).append("_")
                .append(activity).toString(), manager.activityJson);
        editor.commit();
    }
}
