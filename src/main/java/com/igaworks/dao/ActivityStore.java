package com.igaworks.dao;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Takes the queued activities ("activityForTracking", keys <time>_<group>_<activity>) and
 * impressions ("impressionForTracking") out of their preferences for a flush.
 */
public class ActivityStore {

    /** Removes and returns the queued activities of group and activity ("n/a" for any), oldest first. */
    public static synchronized ArrayList<String> getActivities(Context context, String group, String activity, long time) {
        return take(context, "activityForTracking",
                "n/a".equals(group) || "n/a".equals(activity) ? null : "_" + group + "_" + activity);
    }

    public static synchronized ArrayList<String> getImpressions(Context context) {
        return take(context, "impressionForTracking", null);
    }

    private static ArrayList<String> take(Context context, String name, String suffix) {
        SharedPreferences preferences = context.getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = preferences.edit();
        ArrayList<String> values = new ArrayList<String>();
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(preferences.getAll()).entrySet()) {
            if (suffix == null || entry.getKey().endsWith(suffix)) {
                values.add(String.valueOf(entry.getValue()));
                editor.remove(entry.getKey());
            }
        }
        editor.commit();
        return values;
    }
}
