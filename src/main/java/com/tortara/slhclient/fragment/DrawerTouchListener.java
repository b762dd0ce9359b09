/*
 * A single stateless touch listener shared by every view it is set on.
 * DrawerFragment.disallowParentIntercept decides each touch, and its return value says whether the
 * event was consumed.
 */
package com.tortara.slhclient.fragment;

import android.view.MotionEvent;
import android.view.View;

final class DrawerTouchListener implements View.OnTouchListener {

    private static final DrawerTouchListener INSTANCE = new DrawerTouchListener();

    private DrawerTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return DrawerFragment.disallowParentIntercept(v, event);
    }

}
