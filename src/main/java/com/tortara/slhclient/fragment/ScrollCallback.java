/*
 * Scroll events that SwipeListFragment relays to its host activity when the activity implements
 * this interface.
 */
package com.tortara.slhclient.fragment;

import android.support.v7.widget.RecyclerView;

public interface ScrollCallback {
    public void onScrolled(RecyclerView recyclerView, int dx, int dy);
    public void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
