/*
 * Click listener that hands each tap to the drawer's openCustomerCenter3, passing the clicked view
 * along. Instances come only from the static create factory.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class DrawerPrimaryClickListener implements View.OnClickListener {

    private final DrawerFragment drawer;

    private DrawerPrimaryClickListener(DrawerFragment drawer) {
        this.drawer = drawer;
    }

    public static View.OnClickListener create(DrawerFragment drawer) {
        return new DrawerPrimaryClickListener(drawer);
    }

    @Override
    public void onClick(View v) {
        drawer.openCustomerCenter3(v);
    }

}
