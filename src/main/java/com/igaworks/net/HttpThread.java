/*
 * Performs one form-encoded HTTP request synchronously. request builds the name=value form, sends
 * it as a POST body when method is 1 and otherwise appends it to the url as a query. It returns
 * the UTF-8 body of a 2xx reply. Every failure is logged and turned into null rather than thrown.
 * The thread wrapper only runs request and passes its result to the callback; other classes call
 * request directly from their own worker threads.
 */
package com.igaworks.net;

import android.content.Context;

import com.igaworks.callback.HttpCallback;
import com.igaworks.core.IgawLogger;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends a form request (method 1 = POST, else GET) and hands the body, or null on any failure, to
 * the callback, exactly once.
 */
public class HttpThread extends Thread {

    private final Context context;
    private final int method;
    private final String url;
    private final List<NameValuePair> params;
    private final HttpCallback callback;

    public HttpThread(Context context, int method, String url, List<NameValuePair> params, HttpCallback callback) {
        this.context = context;
        this.method = method;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback(request(context, method, url, params));
    }

    /** The response body of a 2xx answer, else null. */
    public static String request(Context context, int method, String url, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // Names and values are both URL-encoded, and a null value is sent as an empty string;
            // for example (a, null) and (b, "x y") give a=&b=x+y.
            for (NameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            boolean post = method == 1;
            // A GET appends "?" and the form to the url, so url/x with k=1 becomes url/x?k=1. An
            // empty form, or any POST, leaves the url unchanged.
            connection = (HttpURLConnection) new URL(post || form.length() == 0 ? url : url + "?" + form)
                    .openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                // The body is written only after setDoOutput and the request method are set.
                // getResponseCode below then completes the request and waits for the answer.
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // Integer division groups the status codes: 200 to 299 pass, while 304 or 404, for
            // example, give null without the body being read.
            if (status / 100 != 2) {
                IgawLogger.log(context, "IGAW_QA", "HTTP " + status + " from " + url, 1);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            IgawLogger.log(context, "IGAW_QA", "request to " + url + " failed : " + e, 1);
            return null;
        } finally {
            // The connection is released on every path, including the early return for a non-2xx
            // status and the exception path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
