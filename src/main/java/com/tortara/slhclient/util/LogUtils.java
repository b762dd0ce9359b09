/*
 * Static wrappers around android.util.Log with default tags. Debug and warning output depends on
 * isDebug, while the logError overloads write unconditionally.
 */
package com.tortara.slhclient.util;

import android.util.Log;

public class LogUtils {
    public static String TAG = "slhc_common";
    public static String NET_TAG = "slhc_net_retro";

    /**
     * Returns a constant false, so the logDebug and logWarning overloads never write anything.
     */
    public static boolean isDebug() {
        return false;
    }

    public static void logDebug(String message) {
        if(isDebug()){
            Log.d(TAG, message);
        }
    }

    public static void logDebug(String tag, String message) {
        if(isDebug()){
            Log.d(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void logWarning(String tag, String message) {
        if(isDebug()){
            Log.w(tag, message);
        }
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logWarning(String message) {
        if(isDebug()){
            Log.w(TAG, message);
        }
    }

    /**
     * Returns the fully qualified name, e.g. com.tortara.slhclient.util.RxSubscriptionHolder.
     */
    public static String tagOf(Class<?> cls) {
        return cls.getName();
    }
}
