/*
 * Scroll listener that pushes the current item count into a PublishSubject whenever a RecyclerView
 * is scrolled near its end, as a signal to load more items.
 */
package com.tortara.slhclient.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tortara.slhclient.util.LogUtils;

import rx.subjects.PublishSubject;

class InfiniteScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {
    private final PublishSubject<Integer> loadMoreSubject;

    public InfiniteScrollListener(PublishSubject<Integer> loadMoreSubject) {
        this.loadMoreSubject = loadMoreSubject;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The cast needs a LinearLayoutManager or a subclass of it; any other layout manager
        // throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        LogUtils.logDebug(PointRecordsFragment.TAG, "firstVisibleItem: " + firstVisibleItem + ", visibleItemCount: " + visibleItemCount + ", totalItemCount: " + totalItemCount);
        // This fires once the visible range reaches the second-to-last item. For example, with
        // first 15, 4 visible and 20 total, 15+4=19 >= 19, so 20 is emitted. Every scroll event
        // that meets the condition emits again, so subscribers see repeated counts.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            loadMoreSubject.onNext(totalItemCount);
        }
    }
}
