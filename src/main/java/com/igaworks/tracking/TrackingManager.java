/*
 * Forwards session starts and ends to a shared tracker singleton, then notifies the callbacks
 * registered by name; activityTracked passes activity events to the same callbacks. Registration
 * and the callback snapshot both lock the class, and each dispatch loops over a copied list, so a
 * callback that registers another during a notification does not disturb the loop. The first
 * startSession in the process passes isResume false and every later one passes true, because
 * nothing resets sessionStarted, not even endSession.
 */
package com.igaworks.tracking;

import android.app.Activity;
import android.content.Context;

import com.igaworks.callback.TrackingCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks the session activities through ADBrixManager and tells the registered modules of session
 * starts, ends and tracked activities. The first start of the process is fresh, later ones resume.
 */
public class TrackingManager {

    /**
     * LinkedHashMap notifies callbacks in registration order; registering an existing name
     * replaces its callback but keeps its original position.
     */
    private static final Map<String, TrackingCallback> callbacks = new LinkedHashMap<String, TrackingCallback>();
    private static boolean sessionStarted;

    public static synchronized void register(String name, TrackingCallback callback) {
        callbacks.put(name, callback);
    }

    private static synchronized List<TrackingCallback> callbacks() {
        return new ArrayList<TrackingCallback>(callbacks.values());
    }

    public static void startSession(Activity activity) {
        boolean isResume;
        // Reading and setting the flag under one lock means two concurrent starts cannot both see
        // false, so at most one start reports a fresh session.
        synchronized (TrackingManager.class) {
            isResume = sessionStarted;
            sessionStarted = true;
        }
        ADBrixManager manager = ADBrixManager.getInstance();
        manager.conversionForDeeplink(activity);
        manager.trackActivity("session", "start", null, activity);
        for (TrackingCallback callback : callbacks()) {
            callback.onStartSession(activity, isResume);
        }
    }

    public static void endSession(Context context) {
        ADBrixManager manager = ADBrixManager.getInstance();
        // The end event is tracked before flush, so it is part of what gets flushed.
        manager.trackActivity("session", "end", null, context);
        manager.flush();
        for (TrackingCallback callback : callbacks()) {
            callback.onEndSession(context);
        }
    }

    static void activityTracked(Context context, String group, String activity, String key) {
        for (TrackingCallback callback : callbacks()) {
            callback.onActivity(context, group, activity, key);
        }
    }
}
