package com.igaworks.net;

import android.content.Context;

import com.igaworks.callback.StringCallback;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * Like HttpThread, for the promotion requests: the body, or null on failure, goes to the callback
 * exactly once.
 */
public class RequestThread extends Thread {

    private final Context context;
    private final int method;
    private final String url;
    private final List<NameValuePair> params;
    private final StringCallback callback;

    public RequestThread(Context context, int method, String url, List<NameValuePair> params, StringCallback callback) {
        this.context = context;
        this.method = method;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResponse(HttpThread.request(context, method, url, params));
    }
}
