/*
 * Forwards a tap on one banner page to its adapter's onBannerClick, with the page position fixed
 * when the listener was created, so the adapter can look up that banner's entry in the drawer's
 * profile banner list.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {

    private final BannerPagerAdapter adapter;
    private final int position;

    private BannerClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(BannerPagerAdapter adapter, int position) {
        return new BannerClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onBannerClick(position, v);
    }

}
