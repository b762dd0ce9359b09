package com.tortara.slhclient.fragment;

import android.widget.LinearLayout;

import com.bumptech.glide.g.a.d;
import com.bumptech.glide.g.b.g;
import com.bumptech.glide.load.resource.a.b_2;
import com.tortara.slhclient.R;
import com.tortara.slhclient.util.LogUtils;

/**
 * Holds the fragment so a finished image can become the background of its ll_main_image layout.
 */
class MainImageTarget extends g<b_2> {
    final ExchangeFragment fragment;

    MainImageTarget(ExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2 resource, d<? super b_2> glideAnimation) {
        // Assumes the fragment still has a view when the image arrives.
        LogUtils.logDebug(ExchangeFragment.TAG, "[onResourceReady] url: " + fragment.exchange.getMoneyMainImgUrl());
        ((LinearLayout) fragment.getView().findViewById(R.id.ll_main_image)).setBackgroundDrawable(resource);
    }
}
