package com.igaworks.session;

import android.content.Context;

import com.igaworks.core.CoreHelper;
import com.igaworks.storage.StorageUtils;

import java.util.ArrayList;

/**
 * Looks up the advertising id on a worker thread for the promotion requests. Without Google Play
 * services the requests go out with an empty id.
 */
public class NetworkManager {

    private static NetworkManager instance;

    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public void request(final Context context, final NetworkCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdInfo info = CoreHelper.lookup(context);
                callback.onResponse(info == null ? new GoogleAdInfo("", false)
                        : new GoogleAdInfo(info.getId(), info.isLimitAdTrackingEnabled()));
            }
        }).start();
    }

    /** The tracked activities not yet flushed (JSON strings); they stay queued. */
    public ArrayList<String> getParams(Context context) {
        return StorageUtils.getParams(context, "n/a", "n/a", null);
    }
}
