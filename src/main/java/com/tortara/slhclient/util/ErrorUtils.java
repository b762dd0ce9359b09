package com.tortara.slhclient.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorUtils {
    private static final String TAG = LogUtils.tagOf(ErrorUtils.class);

    public static String getStackTraceString(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Logs the error with its stack trace in debug builds only; it may run on any thread.
     */
    public static void showDebugError(Throwable t) {
        if (LogUtils.isDebug()) {
            LogUtils.logError(TAG, getStackTraceString(t));
        }
    }
}
