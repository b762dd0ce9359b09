/*
 * Stand-in for the Tnk ad SDK's session (not the real SDK; see README). It keeps the user name
 * that rewards are credited to and talks plain HTTP to the ad service, which the stub server
 * answers (stubs/server/stub/TnkAds.java).
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TnkSession {

    /** The ad service's base URL. */
    static final String SERVER_URL = "http://api.tnk.example";

    static final String PREFS = "tnk_session";
    private static final String KEY_USER_NAME = "user_name";

    public static void setUserName(Context context, String userName) {
        prefs(context).edit().putString(KEY_USER_NAME, userName).apply();
    }

    static String getUserName(Context context) {
        return prefs(context).getString(KEY_USER_NAME, "");
    }

    public static String getHelpdeskUrl(Context context) {
        return SERVER_URL + "/tnk/helpdesk?user=" + Uri.encode(getUserName(context));
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * One request to the ad service: GET when form is null, else POST of the form. Returns the
     * JSON answer; an answer holding "error" (with "code") throws AdException.
     */
    static JSONObject call(String path, String form) throws IOException, AdException {
        HttpURLConnection conn = (HttpURLConnection) new URL(SERVER_URL + path).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (form != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = in == null ? "" : readAll(in);
            JSONObject json;
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                throw new AdException(-1, "HTTP " + status);
            }
            if (json.has("error")) {
                throw new AdException(json.optInt("code", -1), json.optString("error"));
            }
            return json;
        } finally {
            conn.disconnect();
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A refusal of the ad service: its code and message. */
    static final class AdException extends Exception {
        final int code;

        AdException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
