/*
 * View click listener that forwards every click, with the clicked view, to
 * PreferenceFragment.openPrivacyPage on the fragment it was created for.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class PrivacyPageClickListener implements View.OnClickListener {
    private final PreferenceFragment fragment;

    private PrivacyPageClickListener(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PreferenceFragment fragment) {
        return new PrivacyPageClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.openPrivacyPage(v);
    }
}
