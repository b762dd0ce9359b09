/*
 * PopupItemListener bound to one MainActivity that forwards each selected popup menu item to the
 * activity's handleMenuItem, so the activity decides what every item does.
 */
package com.tortara.slhclient.Activity;

import android.view.MenuItem;

import com.tortara.slhclient.util.PopupItemListener;

final class MenuItemActionListener implements PopupItemListener {
    private final MainActivity activity;

    private MenuItemActionListener(MainActivity activity) {
        this.activity = activity;
    }

    public static PopupItemListener create(MainActivity activity) {
        return new MenuItemActionListener(activity);
    }
    
    @Override
    public void onMenuItemSelected(MenuItem item) {
        activity.handleMenuItem(item);
    }
}
