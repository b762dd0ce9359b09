/*
 * Click listener that hands each tap to the drawer's openAdvice, passing the clicked view along.
 * Instances come only from the static create factory.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class DrawerButtonClickListener implements View.OnClickListener {

    private final DrawerFragment drawer;

    private DrawerButtonClickListener(DrawerFragment drawer) {
        this.drawer = drawer;
    }

    public static View.OnClickListener create(DrawerFragment drawer) {
        return new DrawerButtonClickListener(drawer);
    }

    @Override
    public void onClick(View v) {
        drawer.openAdvice(v);
    }

}
