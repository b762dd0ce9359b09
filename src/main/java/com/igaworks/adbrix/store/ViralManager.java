/*
 * Opens a viral campaign's target address with an ACTION_VIEW intent; ViralInfoDialog's button
 * calls it.
 */
package com.igaworks.adbrix.store;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a viral campaign's target address.
 */
public class ViralManager {

    private static final ViralManager instance = new ViralManager();

    public static ViralManager getInstance() {
        return instance;
    }

    public void show(Activity activity, String targetUrl) {
        // Does nothing when either the activity or the address is null.
        if (activity != null && targetUrl != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
        }
    }
}
