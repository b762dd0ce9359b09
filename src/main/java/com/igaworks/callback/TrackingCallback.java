package com.igaworks.callback;

import android.content.Context;

/**
 * A module that TrackingManager tells of session starts and ends and of each tracked activity.
 */
public interface TrackingCallback {
    void onStartSession(Context context, boolean isResume);

    void onEndSession(Context context);

    /** Called on the tracking thread after the activity was queued under key. */
    void onActivity(Context context, String group, String activity, String key);
}
