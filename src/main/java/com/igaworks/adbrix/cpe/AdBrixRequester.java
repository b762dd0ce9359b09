/*
 * Starts the promotion module's server requests on background threads and shares their state
 * through static fields. A session start reuses a cached schedule, checks for finished CPE
 * activities and asks for a fresh schedule. CPE completions go through completeCpe, which marks
 * the conversions in flight before the request runs. Real-reward calls share send, and a
 * completion's answer is turned into a message on the main thread by the static
 * completeRealReward.
 */
package com.igaworks.adbrix.cpe;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.igaworks.adbrix.listener.ParticipationProgressCallback;
import com.igaworks.adbrix.listener.ResultListener;
import com.igaworks.adbrix.model.RewardResult;
import com.igaworks.adbrix.model.ScheduleModel;
import com.igaworks.adbrix.parser.ScheduleParser;
import com.igaworks.adbrix.store.RewardManager;
import com.igaworks.callback.StringCallback;
import com.igaworks.core.CoreHelper;
import com.igaworks.image.loader.ImageLoadTask;
import com.igaworks.net.BaseHttpManager;
import com.igaworks.net.RequestThread;
import com.igaworks.session.Settings2;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the promotion requests: the schedule, CPE completions and their retries, real rewards,
 * participation progress, promotion info, and the image preloads.
 */
public class AdBrixRequester {

    static final String URL = BaseHttpManager.BASE_URL;

    static volatile boolean scheduleRequesting;
    /**
     * Set under the class lock by the instance completeRealReward; while it is true, further
     * completion calls return without sending.
     */
    static volatile boolean completingRealReward;
    public static volatile ScheduleModel schedule;
    /** The conversions of the CPE completion in flight, or null. */
    public static volatile Object pending;

    String requestUrl = URL + "cpe/complete";
    final ConfirmDialog dialog = new ConfirmDialog(this);

    /** Session start: use the cached schedule until a new one comes, check it, and ask for a new one. */
    public void request(Settings2 settings, Context context, ArrayList<String> params, ScheduleModel cached) {
        // A schedule already held wins over the cached one; CpeChecker reads this static field, so
        // it must be set before the check below.
        if (schedule == null) {
            schedule = cached;
        }
        // The check runs only with a schedule, at least one parameter and a CPE time other than
        // -1; the schedule request below is sent in every case.
        if (schedule != null && params != null && params.size() > 0 && settings.getCpeTime() != -1) {
            CpeChecker.checkCpe(context, settings, this);
        }
        new Thread(new ScheduleRequestTask(this, context, settings, String.valueOf(settings.getUserNo()),
                URL + "schedule")).start();
    }

    /** Retry of the conversions whose completion failed before, with the session's activities. */
    public void request(Settings2 settings, Context context, ArrayList<String> startParams, ArrayList<String> endParams,
            ArrayList<Integer> retryKeys) {
        // Start and end activities are sent together as one data list, with no impressions.
        ArrayList<String> data = new ArrayList<String>(startParams);
        data.addAll(endParams);
        // Registering the retry keys as in flight first keeps CpeChecker from picking the same
        // conversions while this request is out.
        ConversionQueue.pending.addAll(retryKeys);
        completeCpe(context, settings, data, new ArrayList<String>(), retryKeys);
    }

    void completeCpe(Context context, Settings2 settings, ArrayList<String> data, ArrayList<String> impressions,
            ArrayList<Integer> conversions) {
        // Recorded before the request starts; CpeManager.callback sets it back to null.
        pending = conversions;
        CoreHelper.getInstance(context).run(context, new CpeCallback(this, context, settings, data, impressions, conversions));
    }

    static void preloadImage(AdBrixRequester requester, Context context, String url) {
        // No thread is started for an empty url or for one the ImageLoadTask cache already holds.
        if (url == null || url.length() == 0 || ImageLoadTask.cache().get(url) != null) {
            return;
        }
        new Thread(new ImageRecycleCallback(requester, url, null, null, null)).start();
    }

    public void startRealReward(Context context, int rewardId) {
        send(context, "reward/start", null, rewardId, new StartRealRewardListener(this, context, rewardId));
    }

    /** Sends nothing while another completion is still waiting for its answer. */
    public void completeRealReward(Context context, Activity activity, String key, int rewardId) {
        // The test and the set happen under one lock, so of two concurrent calls only one sends;
        // the flag is not cleared here.
        synchronized (AdBrixRequester.class) {
            if (completingRealReward) {
                return;
            }
            completingRealReward = true;
        }
        send(context, "reward/complete", key, rewardId,
                new CompleteRealRewardListener(this, context, activity, key, rewardId));
    }

    public void startAndCompleteRealReward(Context context, Activity activity, String key, int rewardId) {
        send(context, "reward/startcomplete", key, rewardId,
                new StartAndCompleteRewardListener(this, context, activity, key, rewardId));
    }

    /** The answer of a completion: the server's message as a dialog, or as a toast when refused. */
    static void completeRealReward(final AdBrixRequester requester, final Context context, final Activity activity,
            String body, String key, int rewardId) throws Exception {
        // A parse failure throws out of this method before anything is shown; on success the
        // reward is marked complete on the calling thread, before the message is posted.
        final RewardResult result = ScheduleParser.parseReward(body);
        if (result.isSuccess()) {
            RewardManager.getInstance().completeReward(rewardId);
        }
        // The dialog and the toast are created through the main looper, whichever thread runs this
        // method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess()) {
                    // A duration of 0 makes ConfirmDialog show a dialog with an OK button when it
                    // can find an Activity, else a plain toast.
                    requester.dialog.show(activity != null ? activity : context, 0, result.getMessage());
                } else {
                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void getParticipationProgress(Context context, int progressType, String campaignKey, String resourceKey,
            String spaceKey, String createdAt, ParticipationProgressCallback callback) {
        new Thread(new ParticipationProgressTask(this, context, progressType, campaignKey, resourceKey, spaceKey,
                createdAt, callback)).start();
    }

    public void getPromotionInfo(Context context, int campaignKey, ResultListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("k", Settings2.getInstance(context).getAppKey()));
        params.add(new BasicNameValuePair("campaign_key", String.valueOf(campaignKey)));
        start(new RequestThread(context, 1, URL + "promotion/info", params,
                new PromotionInfoCallback(this, listener, context)));
    }

    private void send(Context context, String path, String key, int rewardId, StringCallback callback) {
        Settings2 settings = Settings2.getInstance(context);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("k", settings.getAppKey()));
        params.add(new BasicNameValuePair("reward_id", String.valueOf(rewardId)));
        // A null key is sent as an empty reward_key, as startRealReward always does.
        params.add(new BasicNameValuePair("reward_key", key == null ? "" : key));
        params.add(new BasicNameValuePair("puid", String.valueOf(settings.getUserNo())));
        start(new RequestThread(context, 1, URL + path, params, callback));
    }

    private static void start(Thread thread) {
        // Daemon threads do not keep the VM from exiting.
        thread.setDaemon(true);
        thread.start();
    }
}
