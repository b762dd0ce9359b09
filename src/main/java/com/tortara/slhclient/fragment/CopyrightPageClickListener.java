/*
 * View click listener that forwards every click, with the clicked view, to
 * PreferenceFragment.openCopyrightPage on the fragment it was created for.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class CopyrightPageClickListener implements View.OnClickListener {
    private final PreferenceFragment fragment;

    private CopyrightPageClickListener(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PreferenceFragment fragment) {
        return new CopyrightPageClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.openCopyrightPage(v);
    }
}
