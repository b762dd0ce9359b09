package com.tortara.slhclient.Activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggleListener extends ActionBarDrawerToggle {
    final MainActivity activity;

    DrawerToggleListener(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, 
            Toolbar toolbar, int openDescription, int closeDescription) {
        super(hostActivity, drawerLayout, toolbar, openDescription, closeDescription);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        activity.drawerFragment.setOpen(true);
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        activity.drawerFragment.setOpen(false);
    }
}
