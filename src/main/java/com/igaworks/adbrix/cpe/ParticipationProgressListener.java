/*
 * Builds and sends the participation-progress request when it is handed the advertising info: the
 * values given to the constructor are posted with the app key to the progress endpoint on a daemon
 * RequestThread, and ParticipationProgressResponseListener passes the answer on to the caller's
 * callback.
 */
package com.igaworks.adbrix.cpe;

import android.content.Context;

import com.igaworks.adbrix.listener.ParticipationProgressCallback;
import com.igaworks.net.RequestThread;
import com.igaworks.session.GoogleAdInfo;
import com.igaworks.session.NetworkCallback;
import com.igaworks.session.Settings2;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the participation-progress request once the advertising id is known.
 */
class ParticipationProgressListener implements NetworkCallback {

    /**
     * The request values are held unchanged from construction until onResponse uses them.
     */
    final ParticipationProgressTask task;
    private final Context context;
    private final int progressType;
    private final String campaignKey;
    private final String resourceKey;
    private final String spaceKey;
    private final String createdAt;
    private final ParticipationProgressCallback callback;

    ParticipationProgressListener(ParticipationProgressTask task, Context context, int progressType,
            String campaignKey, String resourceKey, String spaceKey, String createdAt,
            ParticipationProgressCallback callback) {
        this.task = task;
        this.context = context;
        this.progressType = progressType;
        this.campaignKey = campaignKey;
        this.resourceKey = resourceKey;
        this.spaceKey = spaceKey;
        this.createdAt = createdAt;
        this.callback = callback;
    }

    @Override
    public void onResponse(GoogleAdInfo googleAdInfo) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("k", Settings2.getInstance(context).getAppKey()));
        // With no advertising info, the id is sent as an empty string rather than left out.
        params.add(new BasicNameValuePair("google_ad_id", googleAdInfo == null ? "" : googleAdInfo.getGoogleAdId()));
        // progress_type goes out as a decimal string, so 2 becomes "2"; the key and timestamp
        // strings are passed as given.
        params.add(new BasicNameValuePair("progress_type", String.valueOf(progressType)));
        params.add(new BasicNameValuePair("campaign_key", campaignKey));
        params.add(new BasicNameValuePair("resource_key", resourceKey));
        params.add(new BasicNameValuePair("space_key", spaceKey));
        params.add(new BasicNameValuePair("created_at", createdAt));
        Thread thread = new RequestThread(context, 1, AdBrixRequester.URL + "progress", params,
                new ParticipationProgressResponseListener(this, context, callback));
        // Marked daemon like the requests that AdBrixRequester starts, so it does not hold the VM
        // open.
        thread.setDaemon(true);
        thread.start();
    }
}
