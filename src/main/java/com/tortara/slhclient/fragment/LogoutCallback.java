/*
 * Logout result callback. On success it restarts the app with the logout restart type; errors are
 * ignored, which leaves the current screen as it is.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.util.AppUtils;
import com.brareno.core.PPCallback;

class LogoutCallback implements PPCallback {
    final PreferenceFragment fragment;

    LogoutCallback(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String s) {
    }

    @Override
    public void onSuccess(String s) {
        AppUtils.restartApp("RESTART_TYPE_LOGOUT");
    }
}
