/*
 * Keeps the current session's Activity for the promotion dialogs. Access to it is synchronized.
 */
package com.igaworks.adbrix.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The Activity of the current session, for the promotion dialogs.
 */
public class ActivityHelper {

    /**
     * Held weakly, so an Activity that is gone can be collected instead of being kept alive here.
     */
    private static WeakReference<Activity> current = new WeakReference<Activity>(null);

    public static synchronized void init(Activity activity) {
        current = new WeakReference<Activity>(activity);
    }

    public static synchronized Activity getActivity() {
        Activity activity = current.get();
        // Null when the Activity was collected or is finishing, so callers never show a dialog on
        // either.
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
