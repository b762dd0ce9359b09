/*
 * Click listener bound to a SecurityCenterFragment; every click passes the clicked view on to the
 * fragment's openPmangPlay.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class FragmentClickListener implements View.OnClickListener {

    private final SecurityCenterFragment fragment;

    private FragmentClickListener(SecurityCenterFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SecurityCenterFragment fragment) {
        return new FragmentClickListener(fragment);
    }

    @Override
    public void onClick(View p1) {
        fragment.openPmangPlay(p1);
    }
}
