/*
 * Gesture listener that reports every single tap-up as handled, so the detector in
 * RecyclerItemTouchListener returns true when a tap is released.
 */
package com.tortara.slhclient.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerItemTouchListener owner;

    TapGestureListener(RecyclerItemTouchListener recyclerItemTouchListener) {

        owner = recyclerItemTouchListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
