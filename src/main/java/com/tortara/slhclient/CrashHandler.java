/*
 * Uncaught-exception handler that logs the full stack trace through LogUtils. It then passes the
 * same thread and exception on to the default handler that MainApp saved.
 */
package com.tortara.slhclient;

import com.tortara.slhclient.util.ErrorUtils;
import com.tortara.slhclient.util.LogUtils;

class CrashHandler implements Thread.UncaughtExceptionHandler {

    final MainApp app;

    CrashHandler(MainApp app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.logError(ErrorUtils.getStackTraceString(ex));

        // give exit chance to default handler
        app.defaultExceptionHandler.uncaughtException(thread, ex);
    }

}
