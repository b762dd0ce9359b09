/*
 * Adapts BannerActionListener to the static TnkAdAdapter.onBannerAction, holding the fragment
 * whose activity runs each banner's action. One is registered in each TnkAdAdapter constructor.
 */
package com.tortara.slhclient.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.tortara.slhclient.adapter.BannerActionListener;
import com.tortara.slhclient.model.item.ComplicatedBanner;

final class TnkBannerActionListener implements BannerActionListener {

    private final Fragment fragment;

    private TnkBannerActionListener( Fragment fragment ){
        this.fragment = fragment ;
    }

    public static BannerActionListener of( Fragment fragment ){
        return new TnkBannerActionListener( fragment ) ;
    }

    @Override
    public void onBannerAction(View view, ComplicatedBanner banner) {
        TnkAdAdapter.onBannerAction( fragment, view , banner );
    }
}
