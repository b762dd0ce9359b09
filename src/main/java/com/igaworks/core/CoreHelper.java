package com.igaworks.core;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.igaworks.session.AdvertisingIdInfo;
import com.igaworks.session.AdvertisingIdListener;

/**
 * Reads the advertising id on a worker thread (the lookup may not run on the main thread), then
 * calls the listener there.
 */
public class CoreHelper {

    private static CoreHelper instance;

    public static synchronized CoreHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CoreHelper();
        }
        return instance;
    }

    public void run(final Context context, final AdvertisingIdListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onAdvertisingIdReceived(lookup(context));
            }
        }).start();
    }

    /** The advertising id from Google Play services, or null on a device without them. */
    public static AdvertisingIdInfo lookup(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return new AdvertisingIdInfo(info.getId(), info.isLimitAdTrackingEnabled());
        } catch (Throwable e) {
            IgawLogger.log(context, "IGAW_QA", "advertising id unavailable : " + e, 1);
            return null;
        }
    }
}
