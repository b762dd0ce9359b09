package com.igaworks;

import android.app.Activity;
import android.content.Context;

import com.igaworks.adbrix.cpe.SdkVersion;
import com.igaworks.adbrix.session.AdBrixHolder;
import com.igaworks.session.Settings2;
import com.igaworks.tracking.ADBrixManager;
import com.igaworks.tracking.TrackingManager;
import com.igaworks.util.cache.FileImageCache;

/**
 * The tracking SDK's entry: the Application starts it once, each Activity starts a session in
 * onResume and ends it in onPause. The app key and hash key are the manifest meta-data
 * igaworks_app_key and igaworks_hash_key.
 */
public class IgawCommon {

    private static Context appContext;

    public static void startApplication(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SdkVersion.setVersion();
        FileImageCache.setDirectory(appContext.getCacheDir());
        Settings2.getInstance(appContext).countAppLaunch();
        ADBrixManager.getInstance().start(appContext);
        AdBrixHolder.getInstance();
    }

    public static void startSession(Activity activity) {
        TrackingManager.startSession(activity);
    }

    public static void endSession() {
        TrackingManager.endSession(appContext);
    }

    /** A demographic value (e.g. age, gender), sent with the next flush. */
    public static void setDemographic(String name, String value) {
        ADBrixManager.getInstance().addDemographic(name, value);
    }
}
