/*
 * Click listener that forwards each click, with the clicked view, to
 * PreferenceFragment.confirmLogout on the fragment it was created for.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
    private final PreferenceFragment fragment;

    private LogoutClickListener(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PreferenceFragment fragment) {
        return new LogoutClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.confirmLogout(v);
    }
}
