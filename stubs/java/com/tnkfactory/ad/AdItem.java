/*
 * Stand-in for the Tnk ad SDK's offer (not the real SDK; see README). Details, joins and install
 * rewards are requests to the ad service (stubs/server/stub/TnkAds.java), which credits the
 * reward to the session's user. Joins and rewards are also remembered on the device.
 */
package com.tnkfactory.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdItem implements Parcelable {

    long id;
    String title;
    String subtitle;
    boolean webContents;
    int actionType;
    long pointAmount;
    String pointUnit;
    String iconUrl;
    String packageName;
    boolean joined;
    String actionText;
    String featureImageUrl;
    String errorMessage;
    Bitmap iconImage;

    AdItem() {
    }

    static AdItem fromJson(JSONObject json) {
        AdItem item = new AdItem();
        item.id = json.optLong("id");
        item.title = json.optString("title");
        item.subtitle = json.optString("subtitle");
        item.webContents = json.optBoolean("webContents");
        item.actionType = json.optInt("actionType");
        item.pointAmount = json.optLong("pointAmount");
        item.pointUnit = json.optString("pointUnit");
        item.iconUrl = json.optString("iconUrl", null);
        item.packageName = json.optString("packageName", null);
        item.joined = json.optBoolean("joined");
        return item;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isWebContents() {
        return webContents;
    }

    /** 0 install, 1 run, 2 action, 3 video. */
    public int getActionType() {
        return actionType;
    }

    public long getPointAmount() {
        return pointAmount;
    }

    public String getPointUnit() {
        return pointUnit;
    }

    /** Filled by requestInfo. */
    public String getActionText(Context context) {
        return actionText != null ? actionText : "";
    }

    /** Filled by requestInfo; null when the offer has no feature image. */
    public String getFeatureImageUrl() {
        return featureImageUrl;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Downloads the icon once; null when it can't be had. Call it off the main thread. */
    public Bitmap getIconImage(Context context) {
        if (iconImage == null && iconUrl != null) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(iconUrl).openConnection();
                try {
                    InputStream in = conn.getInputStream();
                    iconImage = BitmapFactory.decodeStream(in);
                    in.close();
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                Log.w("TnkAdItem", "icon: " + e);
            }
        }
        return iconImage;
    }

    public boolean hasJoinedForInstall(Context context) {
        return joined || TnkSession.prefs(context).getBoolean(stateKey(context, "joined"), false);
    }

    public boolean isInstalled(Context context) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    boolean isRewarded(Context context) {
        return TnkSession.prefs(context).getBoolean(stateKey(context, "rewarded"), false);
    }

    /** Loads the offer's details. Returns 0, or an error code with getErrorMessage set. */
    public int requestInfo(Context context, int infoType) {
        try {
            JSONObject json = TnkSession.call("/tnk/ads/" + id + "?user=" + user(context) + "&type=" + infoType, null);
            actionText = json.optString("actionText");
            featureImageUrl = json.optString("featureImageUrl", null);
            return 0;
        } catch (Exception e) {
            return fail(e);
        }
    }

    /** Joins the offer for the user. Returns 0, or an error code with getErrorMessage set. */
    public int requestJoin(Context context) {
        try {
            TnkSession.call("/tnk/ads/" + id + "/join", "user=" + user(context));
            joined = true;
            TnkSession.prefs(context).edit().putBoolean(stateKey(context, "joined"), true).apply();
            return 0;
        } catch (Exception e) {
            return fail(e);
        }
    }

    /**
     * Asks the service for the install reward of a joined offer. Returns 0, or an error code with
     * getErrorMessage set.
     */
    public int requestRewardForInstall(Context context) {
        try {
            TnkSession.call("/tnk/ads/" + id + "/reward", "user=" + user(context));
            TnkSession.prefs(context).edit().putBoolean(stateKey(context, "rewarded"), true).apply();
            return 0;
        } catch (Exception e) {
            return fail(e);
        }
    }

    /** Opens the offer's app in the market. */
    public void gotoMarket(Context context, String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("TnkAdItem", "no market: " + e);
        }
    }

    private int fail(Exception e) {
        errorMessage = e.getMessage();
        return e instanceof TnkSession.AdException ? ((TnkSession.AdException) e).code : -1;
    }

    private static String user(Context context) {
        return Uri.encode(TnkSession.getUserName(context));
    }

    private String stateKey(Context context, String state) {
        return state + "_" + TnkSession.getUserName(context) + "_" + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(webContents ? 1 : 0);
        dest.writeInt(actionType);
        dest.writeLong(pointAmount);
        dest.writeString(pointUnit);
        dest.writeString(iconUrl);
        dest.writeString(packageName);
        dest.writeInt(joined ? 1 : 0);
        dest.writeString(actionText);
        dest.writeString(featureImageUrl);
    }

    public static final Creator<AdItem> CREATOR = new Creator<AdItem>() {
        @Override
        public AdItem createFromParcel(Parcel in) {
            AdItem item = new AdItem();
            item.id = in.readLong();
            item.title = in.readString();
            item.subtitle = in.readString();
            item.webContents = in.readInt() != 0;
            item.actionType = in.readInt();
            item.pointAmount = in.readLong();
            item.pointUnit = in.readString();
            item.iconUrl = in.readString();
            item.packageName = in.readString();
            item.joined = in.readInt() != 0;
            item.actionText = in.readString();
            item.featureImageUrl = in.readString();
            return item;
        }

        @Override
        public AdItem[] newArray(int size) {
            return new AdItem[size];
        }
    };
}
