/*
 * Forwards every log call to IgawLogger with its arguments unchanged, so tag, message and level
 * all reach one logger. The five-argument log and logWithFlag make the same call, passing the
 * always flag through.
 */
package com.igaworks.session;

import android.content.Context;

import com.igaworks.core.IgawLogger;

/**
 * The session and promotion code's logger; it writes through IgawLogger.
 */
public class Logger {

    public static void log(Context context, String tag, String message, int level) {
        IgawLogger.log(context, tag, message, level);
    }

    public static void log(Context context, String tag, String message, int level, boolean always) {
        IgawLogger.log(context, tag, message, level, always);
    }

    public static void logWithFlag(Context context, String tag, String message, int level, boolean always) {
        IgawLogger.log(context, tag, message, level, always);
    }
}
