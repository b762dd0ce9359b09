/*
 * Rx action that receives each recommend list response from the refresh stream and hands it to
 * showRecommend, which refills the adapter and stops the refreshing indicator.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.ListRecommend;

import rx.functions.Action1;

final class RecommendResultAction implements Action1<ListRecommend> {
    private final RecommendListFragment fragment;

    private RecommendResultAction(RecommendListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<ListRecommend> create(RecommendListFragment fragment) {
        return new RecommendResultAction(fragment);
    }

    @Override
    public void call(ListRecommend listRecommend) {
        fragment.showRecommend(listRecommend);
    }
}
