/*
 * Runnable that builds a Facebook client and logs it out against the stored context; every
 * Exception that logout throws is caught here, so none escapes run.
 */
package com.brareno.ui.internal;

import android.content.Context;

import com.facebook.android.Facebook;

import java.io.IOException;
import java.net.MalformedURLException;

final class FacebookLogoutTask implements Runnable {
    final Context context;

    FacebookLogoutTask(final Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // A new client is built on each run, so no client object is kept between runs.
        final Facebook fb = new Facebook("YOUR_FACEBOOK_APP_ID");
        try {
            fb.logout(context);
        } catch (final MalformedURLException e) {
        } catch (final IOException | NullPointerException e) {
        } catch (final Exception e) {
        }
    }
}
