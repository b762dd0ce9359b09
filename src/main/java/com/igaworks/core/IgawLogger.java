package com.igaworks.core;

import android.content.Context;
import android.util.Log;

/**
 * Log wrapper of the tracking SDK. Level 0 is an error, 1 a warning, 2 info, anything higher debug.
 */
public class IgawLogger {

    public static void log(Context context, String tag, String message, int level) {
        log(context, tag, message, level, true);
    }

    public static void log(Context context, String tag, String message, int level, boolean always) {
        try {
            String text = String.valueOf(message);
            if (level <= 0) {
                Log.e(tag, text);
            } else if (level == 1) {
                Log.w(tag, text);
            } else if (level == 2) {
                Log.i(tag, text);
            } else {
                Log.d(tag, text);
            }
        } catch (RuntimeException e) {
            // logging never breaks the caller
        }
    }
}
