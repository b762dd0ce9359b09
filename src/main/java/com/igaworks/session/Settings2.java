/*
 * Keeps one instance per application context. The constructor reads the app and hash keys from
 * manifest meta-data and the cached attribution values from preferences, and the getters return
 * those in-memory copies. Each setter hands its new value to a runnable on a new thread;
 * saveConversionKey is the exception and runs on the caller's thread. buildCompleteCpeParams
 * combines the in-memory values with the given lists into the JSON of a CPE request.
 */
package com.igaworks.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's tracking configuration and the user's attribution data. The app key and hash key come
 * from the manifest meta-data igaworks_app_key and igaworks_hash_key; the user data from the
 * "adbrix_user_info" preferences, written by the *Saver runnables.
 */
public class Settings2 {

    private static Settings2 instance;

    Context context;
    /**
     * Loaded from "adbrix_user_info" at construction. A -1 in referralKey, userNo or channelType
     * means no value was stored.
     */
    long appLaunchCount;
    int channelType = -1;
    String installDatetime;
    long referralKey = -1L;
    long userNo = -1L;

    private final String appKey;
    private final String hashKey;
    private int cpeTime;

    public static synchronized Settings2 getInstance(Context context) {
        // The application context is preferred so the singleton holds no Activity; the given
        // context is used when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different context replaces the instance, which rereads the manifest and the
        // preferences; the same application context returns the existing instance.
        if (instance == null || instance.context != app) {
            instance = new Settings2(app);
        }
        return instance;
    }

    private Settings2(Context context) {
        this.context = context;
        Bundle metaData = null;
        try {
            // GET_META_DATA is needed for metaData to be filled in; if the lookup fails, both keys
            // stay null.
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            Logger.log(context, "IGAW_QA", "no application meta-data : " + e, 1);
        }
        // String.valueOf lets a numeric meta-data value, which Android stores as a number rather
        // than a string, still be read as a string.
        appKey = metaData != null && metaData.get("igaworks_app_key") != null
                ? String.valueOf(metaData.get("igaworks_app_key")) : null;
        hashKey = metaData != null && metaData.get("igaworks_hash_key") != null
                ? String.valueOf(metaData.get("igaworks_hash_key")) : null;
        if (appKey == null || hashKey == null) {
            Logger.log(context, "IGAW_QA", "igaworks_app_key / igaworks_hash_key missing in the manifest", 0);
        }
        SharedPreferences sp = context.getSharedPreferences("adbrix_user_info", Context.MODE_PRIVATE);
        appLaunchCount = sp.getLong("app_launch_count", 0);
        channelType = sp.getInt("channel_type", -1);
        installDatetime = sp.getString("install_datetime", null);
        referralKey = sp.getLong("referral_key", -1L);
        userNo = sp.getLong("adbrix_user_no", -1L);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getHashKey() {
        return hashKey;
    }

    /** -1 turns the CPE check off. */
    public int getCpeTime() {
        return cpeTime;
    }

    public long getReferralKey() {
        return referralKey;
    }

    public long getUserNo() {
        return userNo;
    }

    public void countAppLaunch() {
        // Each counting or saving call starts its own thread. The call returns before the value is
        // stored, and two quick calls may finish in either order.
        new Thread(new AppLaunchCountUpdater(this)).start();
    }

    public void setReferralKey(long referralKey) {
        new Thread(new ReferralKeySaver(this, referralKey)).start();
    }

    public void setUserNo(long userNo, long lifeHourStartTime) {
        new Thread(new UserNoSaver(this, userNo, lifeHourStartTime)).start();
    }

    public void setInstallDatetime(String installDatetime) {
        new Thread(new InstallDateSaver(this, installDatetime)).start();
    }

    public void setChannelType(int channelType) {
        new Thread(new ChannelTypeSaver(this, channelType)).start();
    }

    /** Runs on the calling thread, so the key is stored when this returns. */
    public void saveConversionKey(int conversionKey) {
        new ConversionKeySaver(this, conversionKey).run();
    }

    /**
     * Builds the request from the in-memory appKey, referral key, user number and launch count
     * plus the given lists; null lists become empty arrays, so conversions [3, 7] gives
     * "conversions":[3,7]. JSONObject.put with a null value removes the name, so a null appKey or
     * version leaves that field out.
     */
    public String buildCompleteCpeParams(Context context, ArrayList<String> data, ArrayList<String> impressions,
            ArrayList<Integer> conversions, String adId, boolean limitAdTracking) throws Exception {
        JSONObject json = new JSONObject();
        json.put("appkey", appKey);
        json.put("package_name", context.getPackageName());
        json.put("version", VersionInfo.version);
        json.put("google_ad_id", adId);
        json.put("limit_ad_tracking", limitAdTracking);
        json.put("referral_key", referralKey);
        json.put("adbrix_user_no", userNo);
        json.put("app_launch_count", appLaunchCount);
        json.put("activities", new JSONArray(data == null ? new ArrayList<String>() : data));
        json.put("impressions", new JSONArray(impressions == null ? new ArrayList<String>() : impressions));
        json.put("conversions", new JSONArray(conversions == null ? new ArrayList<Integer>() : conversions));
        return json.toString();
    }
}
