/*
 * Maps each page number from the merged refresh stream to the list request from
 * RecommendListFragment.requestPage. concatMap in subscribeRecommend subscribes to these requests
 * one at a time.
 */
package com.tortara.slhclient.fragment;

import rx.Observable;
import rx.functions.Func1;

final class RecommendRequestFunc implements Func1<Long, Observable> {
    private final RecommendListFragment fragment;

    private RecommendRequestFunc(RecommendListFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1<Long, Observable> create(RecommendListFragment fragment) {
        return new RecommendRequestFunc(fragment);
    }

    @Override
    public Observable call(Long page) {
        return fragment.requestPage(page);
    }
}
