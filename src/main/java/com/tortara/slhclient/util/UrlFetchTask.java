/*
 * Fetches one URL with a GET on an AsyncTask worker thread and reads the whole body as UTF-8. Any
 * IOException, including a status other than 200, is stored in error. onPostExecute then runs on
 * the main thread and calls exactly one of the two ResultCallback methods.
 */
package com.tortara.slhclient.util;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the body of one URL off the main thread and hands it to the callback on the main thread.
 * A status other than 200 counts as a failure.
 */
public class UrlFetchTask extends AsyncTask<String, Void, String> {
    private final ResultCallback callback;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the main thread;
     * AsyncTask runs the two in that order.
     */
    private Throwable error;

    public UrlFetchTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only the first URL passed to execute is used; openConnection does not connect yet.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(12000);
            // getResponseCode sends the request. A timeout, 8 s to connect or 12 s for a read,
            // surfaces as SocketTimeoutException, which is an IOException and is caught below.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " " + urls[0]);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the response declares; an empty 200 body gives "".
            return out.toString("UTF-8");
        } catch (IOException e) {
            error = e;
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (error != null) {
            callback.onFailure(error);
        } else {
            callback.onSuccess(result);
        }
    }
}
