/*
 * Pull-to-refresh listener that SwipeListFragment registers on its SwipeRefreshLayout; each
 * refresh gesture calls the fragment's reload, which runs the subclass's loadData.
 */
package com.tortara.slhclient.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    
    
    private final SwipeListFragment fragment;

    private RefreshListener(SwipeListFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(SwipeListFragment fragment) {
        return new RefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }

}
