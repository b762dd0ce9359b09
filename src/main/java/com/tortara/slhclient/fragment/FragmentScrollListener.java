/*
 * RecyclerView scroll listener that SwipeListFragment installs on its list. It keeps the
 * fragment's running vertical scroll offset and relays both scroll callbacks to the fragment's
 * ScrollCallback when one is attached.
 */
package com.tortara.slhclient.fragment;

import android.support.v7.widget.RecyclerView;

class FragmentScrollListener extends RecyclerView.OnScrollListener {

    final SwipeListFragment fragment;

    FragmentScrollListener(SwipeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (fragment.listener != null) {
            fragment.listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        
        // The offset is updated before forwarding, so a callback that reads getScrollOffset sees
        // the new value.
        fragment.scrollOffset += dy;
        if (fragment.listener != null) {
            fragment.listener.onScrolled(recyclerView, dx, dy);
        }
    }
}
