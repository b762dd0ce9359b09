/*
 * Click listener that hands each tap to the drawer's openCustomerCenterFromTab, passing the
 * clicked view along. Instances come only from the static create factory.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class DrawerSecondaryClickListener implements View.OnClickListener {

    private final DrawerFragment drawer;

    private DrawerSecondaryClickListener(DrawerFragment drawer) {
        this.drawer = drawer;
    }

    public static View.OnClickListener create(DrawerFragment drawer) {
        return new DrawerSecondaryClickListener(drawer);
    }

    @Override
    public void onClick(View v) {
        drawer.openCustomerCenterFromTab(v);
    }

}
