/*
 * Rx action subscribed to the banner stream of RecommendListFragment. Each ComplicatedBanner
 * emitted by an item click is passed to onBannerClick, which runs that banner's own action against
 * the fragment's activity.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.item.ComplicatedBanner;

import rx.functions.Action1;

final class BannerClickAction implements Action1<ComplicatedBanner> {
    private final RecommendListFragment fragment;

    private BannerClickAction(RecommendListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<ComplicatedBanner> create(RecommendListFragment fragment) {
        return new BannerClickAction(fragment);
    }

    @Override
    public void call(ComplicatedBanner complicatedBanner) {
        fragment.onBannerClick(complicatedBanner);
    }
}
