/*
 * Paging scroll listener: after each scroll it emits the adapter's item count on the subject once
 * the visible window reaches the last item or the one before it, so a subscriber can load the next
 * page.
 */
package com.tortara.slhclient.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tortara.slhclient.util.LogUtils;

import rx.subjects.PublishSubject;

class PagingScrollListener extends RecyclerView.OnScrollListener {
    private final PublishSubject<Integer> subject;

    public PagingScrollListener(PublishSubject<Integer> subject) {
        super();
        this.subject = subject;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Check Fetch Data
        LogUtils.logDebug(AccPointTransactionFragment.TAG, "firstVisibleItem: " + firstVisibleItem + ", visibleItemCount: " + visibleItemCount + ", totalItemCount: " + totalItemCount);
        // Example: with first visible 10, 8 visible and 19 items, 18 >= 18, so 19 is emitted. The
        // test holds on every scroll event near the end, so the same count can be emitted more
        // than once.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            subject.onNext(totalItemCount);
        }
    }
}
