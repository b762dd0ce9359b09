/*
 * Click listener that hands each tap to the drawer's openTermsPage, passing the clicked view
 * along. Instances come only from the static create factory.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class DrawerItemClickListener implements View.OnClickListener {

    private final DrawerFragment drawer;

    private DrawerItemClickListener(DrawerFragment drawer) {
        this.drawer = drawer;
    }

    public static View.OnClickListener create(DrawerFragment drawer) {
        return new DrawerItemClickListener(drawer);
    }

    @Override
    public void onClick(View v) {
        drawer.openTermsPage(v);
    }

}
