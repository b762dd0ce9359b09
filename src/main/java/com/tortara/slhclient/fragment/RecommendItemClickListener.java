/*
 * Item click listener for the recommend list. It passes the clicked child view and the adapter
 * position to handleItemClick and returns its answer, which is true only when the position maps to
 * a banner.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

import com.tortara.slhclient.widget.ItemClickListener;

final class RecommendItemClickListener implements ItemClickListener {
    private final RecommendListFragment fragment;

    private RecommendItemClickListener(RecommendListFragment fragment) {
        this.fragment = fragment;
    }

    public static ItemClickListener create(RecommendListFragment fragment) {
        return new RecommendItemClickListener(fragment);
    }

    @Override
    public boolean onItemClick(View childView, int position) {
        return fragment.handleItemClick(childView, position);
    }
}
