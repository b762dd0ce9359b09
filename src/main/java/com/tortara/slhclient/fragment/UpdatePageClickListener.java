/*
 * View click listener that forwards every click, with the clicked view, to
 * PreferenceFragment.openUpdatePage on the fragment it was created for.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class UpdatePageClickListener implements View.OnClickListener {
    private final PreferenceFragment fragment;

    private UpdatePageClickListener(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PreferenceFragment fragment) {
        return new UpdatePageClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.openUpdatePage(v);
    }
}
