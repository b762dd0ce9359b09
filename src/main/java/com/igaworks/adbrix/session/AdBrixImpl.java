/*
 * Connects the promotion module to session tracking. A session start launches SessionStartTask on
 * a new thread. Each tracked activity records the session-start queue key when the activity is
 * session/start, and runs the CPE check against the loaded schedule. restoreViralDialog fetches
 * promotion info for a saved viral campaign and passes the answer to a ViralInfoCallback on the
 * main thread. One AdBrixRequester instance serves all of these calls.
 */
package com.igaworks.adbrix.session;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.adbrix.cpe.AdBrixRequester;
import com.igaworks.adbrix.cpe.CpeChecker;
import com.igaworks.adbrix.interfaces.AdBrixApi;
import com.igaworks.adbrix.listener.ResultListener;
import com.igaworks.adbrix.model.PromotionInfoModel;
import com.igaworks.adbrix.model.ViralInfoModel;
import com.igaworks.adbrix.ui.ActivityHelper;
import com.igaworks.adbrix.view.ViralInfoDialog;
import com.igaworks.callback.TrackingCallback;
import com.igaworks.session.Logger;
import com.igaworks.session.Settings2;

/**
 * The promotion module: each session start runs SessionStartTask (CPE retries, schedule); each
 * tracked activity is checked against the schedule's CPE campaigns.
 */
class AdBrixImpl implements AdBrixApi, TrackingCallback {

    /** The queue key of the current session's start activity. */
    static String sessionStartKey;

    ViralInfoDialog viralDialog;
    private final AdBrixRequester requester = new AdBrixRequester();

    /**
     * The context is ignored; the same requester is returned every time.
     */
    AdBrixRequester getRequester(Context context) {
        return requester;
    }

    @Override
    public void onStartSession(Context context, boolean isResume) {
        // Each call starts its own thread, so the caller returns at once, and the task receives
        // this module, the settings and the resume flag.
        new Thread(new SessionStartTask(this, context, Settings2.getInstance(context), isResume)).start();
    }

    @Override
    public void onEndSession(Context context) {
        Logger.log(context, "IGAW_QA", "adbrix onEndSession called", 3);
    }

    @Override
    public void onActivity(Context context, String group, String activity, String key) {
        // Only the session/start pair updates the static key, which the next session's start then
        // overwrites.
        if ("session".equals(group) && "start".equals(activity)) {
            sessionStartKey = key;
        }
        Settings2 settings = Settings2.getInstance(context);
        // The check runs only once a schedule is loaded on the requester and the settings' CPE
        // time is anything other than -1; otherwise the activity is ignored here.
        if (AdBrixRequester.schedule != null && settings.getCpeTime() != -1) {
            CpeChecker.checkCpe(context, settings, requester);
        }
    }

    @Override
    public void restoreViralDialog(ViralInfoModel viralInfo) {
        // Without a live, non-finishing Activity nothing is requested and the dialog is not
        // restored.
        final Activity activity = ActivityHelper.getActivity();
        if (activity == null) {
            return;
        }
        final ViralInfoCallback callback = new ViralInfoCallback(this, viralInfo, activity);
        requester.getPromotionInfo(activity, viralInfo.getCampaignKey(), new ResultListener<PromotionInfoModel>() {
            @Override
            public void onResult(final PromotionInfoModel result) {
                // The listener may be called on any thread; posting to the main looper makes the
                // callback, which works with the Activity, run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }
}
