/*
 * Decides, under a lock on the manager class, whether the referrer call may go out. It then passes
 * a referrer callback holding the parameter and list to CoreHelper's run, outside the lock.
 */
package com.igaworks.net;

import android.content.Context;

import com.igaworks.core.CoreHelper;
import com.igaworks.core.IgawLogger;
import com.igaworks.core.RequestParameter;

import java.util.ArrayList;

class ReferrerCallTask implements Runnable {
    final ADBrixHttpManager httpManager;
    private final Context context;
    private final RequestParameter parameter;
    private final ArrayList list;

    ReferrerCallTask(ADBrixHttpManager httpManager, Context context, RequestParameter parameter, ArrayList list) {
        this.httpManager = httpManager;
        this.context = context;
        this.parameter = parameter;
        this.list = list;
    }

    @Override
    public void run() {
        boolean send = false;
        // The check and the set happen under one lock, so two tasks started together cannot both
        // see the flag as unset.
        synchronized (ADBrixHttpManager.class) {
            if (ADBrixHttpManager.referrerSent) {
                IgawLogger.log(context, "IGAW_QA", "referrerCallForADBrix > referral call already sent.", 3);
            } else {
                // Only a positive referral key marks the call as sent; with a key of 0 the call
                // still goes out, but a later call is allowed as well.
                if (parameter.getReferralKey() > 0L) {
                    ADBrixHttpManager.referrerSent = true;
                }
                send = true;
            }
        }
        // The callback is started after the lock is released, so its work does not block other
        // referrer tasks.
        if (send) {
            try {
                CoreHelper.getInstance(context).run(context, new ReferrerCallback(this, context, parameter, list));
            } catch (Exception e) {
                e.printStackTrace();
                IgawLogger.log(context, "IGAW_QA", e.getMessage(), 0);
            }
        }
    }
}
