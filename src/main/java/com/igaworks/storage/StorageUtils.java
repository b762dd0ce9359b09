package com.igaworks.storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads queued activities ("activityForTracking") without taking them out of the queue.
 */
public class StorageUtils {

    /**
     * The activities of group and activity ("n/a" for any), oldest first; with a key, only the one
     * stored under it.
     */
    public static ArrayList<String> getParams(Context context, String group, String activity, String key) {
        ArrayList<String> values = new ArrayList<String>();
        String suffix = "n/a".equals(group) || "n/a".equals(activity) ? "" : "_" + group + "_" + activity;
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(
                context.getSharedPreferences("activityForTracking", 0).getAll()).entrySet()) {
            if (entry.getKey().endsWith(suffix) && (key == null || key.equals(entry.getKey()))) {
                values.add(String.valueOf(entry.getValue()));
            }
        }
        return values;
    }

    public static ArrayList<String> getEndParams(Context context) {
        return getParams(context, "session", "end", null);
    }
}
