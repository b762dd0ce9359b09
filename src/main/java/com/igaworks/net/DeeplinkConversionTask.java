/*
 * Runs the deeplink conversion step on a worker thread: it logs, then passes a callback that holds
 * the conversion items and the context to CoreHelper's run. Any exception is printed and logged
 * rather than rethrown, so the thread ends quietly.
 */
package com.igaworks.net;

import android.content.Context;

import com.igaworks.core.CoreHelper;
import com.igaworks.core.IgawLogger;

import java.util.List;

class DeeplinkConversionTask implements Runnable {
    final ADBrixHttpManager httpManager;
    private final Context context;
    private final List items;

    DeeplinkConversionTask(ADBrixHttpManager httpManager, Context context, List items) {
        this.httpManager = httpManager;
        this.context = context;
        this.items = items;
    }

    @Override
    public void run() {
        try {
            IgawLogger.log(context, "IGAW_QA", "conversionForDeeplink", 2, false);
            CoreHelper.getInstance(context).run(context, new DeeplinkConversionCallback(this, items, context));
        } catch (Exception e) {
            e.printStackTrace();
            IgawLogger.log(context, "IGAW_QA", e.toString(), 0);
        }
    }
}
