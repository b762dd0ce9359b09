/*
 * Turns single taps on RecyclerView children into ItemClickListener calls. A GestureDetector with
 * TapGestureListener decides when a tap happened, and the listener's boolean result decides
 * whether the RecyclerView intercepts the touch.
 */
package com.tortara.slhclient.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    private ItemClickListener listener;
    GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, ItemClickListener listener){
        this.listener = listener;
        // The detector is fed only from onInterceptTouchEvent, so it sees just the events that
        // reach that method.
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Events over empty space, or with no listener, never reach the detector and are not
        // intercepted. When the detector reports a tap-up, the child's adapter position, which may
        // be RecyclerView.NO_POSITION, goes to the listener, and its return value decides
        // interception.
        return childView != null && listener != null && gestureDetector.onTouchEvent(e) ? listener.onItemClick(childView, rv.getChildAdapterPosition(childView)) : false;
    }

    /**
     * Left empty: taps are fully handled in onInterceptTouchEvent.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
