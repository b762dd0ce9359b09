/*
 * Runnable that records an ImageView's edges relative to its parent into MainActivity.pmangBounds;
 * getLeft, getTop, getRight and getBottom hold real values only after layout, so it must run once
 * the view is laid out.
 */
package com.tortara.slhclient.Activity;

import android.graphics.Rect;
import android.util.Log;
import android.widget.ImageView;

class ViewRectRunnable implements Runnable {
    final MainActivity activity;
    final ImageView view;

    ViewRectRunnable(MainActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // A new Rect each run, so code holding the previous bounds keeps its old values.
        activity.pmangBounds = new Rect();
        activity.pmangBounds.left = view.getLeft();
        activity.pmangBounds.top = view.getTop();
        activity.pmangBounds.right = view.getRight();
        activity.pmangBounds.bottom = view.getBottom();
        Log.v("", "BI:" + String.valueOf(activity.pmangBounds));
    }
}
