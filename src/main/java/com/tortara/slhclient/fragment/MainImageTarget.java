/*
 * Receives the main image that ExchangeFragment.bindViews loads through Glide, logs its URL, and
 * sets the drawable as the background of the ll_main_image layout in that fragment's view.
 */
package com.tortara.slhclient.fragment;

import android.widget.LinearLayout;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.tortara.slhclient.R;
import com.tortara.slhclient.util.LogUtils;

class MainImageTarget extends SimpleTarget<GlideDrawable> {
    final ExchangeFragment fragment;

    MainImageTarget(ExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // fragment.getView() must still be non-null when Glide delivers the image.
        LogUtils.logDebug(ExchangeFragment.TAG, "[onResourceReady] url: " + fragment.exchange.getMoneyMainImgUrl());
        ((LinearLayout) fragment.getView().findViewById(R.id.ll_main_image)).setBackgroundDrawable(resource);
    }
}
