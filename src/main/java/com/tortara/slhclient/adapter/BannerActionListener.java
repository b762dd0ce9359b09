/*
 * Callback that receives the clicked banner view together with the banner model it shows.
 */
package com.tortara.slhclient.adapter;

import android.view.View;

import com.tortara.slhclient.model.item.ComplicatedBanner;

public interface BannerActionListener {

    void onBannerAction(View view, ComplicatedBanner banner);

}
