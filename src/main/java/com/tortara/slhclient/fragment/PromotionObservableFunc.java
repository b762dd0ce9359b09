/*
 * Deferred supplier for the apply request: it holds one promotion, and each call returns
 * FeverEventFragment.fetchPromotion for it, observed on the main thread.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.item.Promotion;

import rx.functions.Func0;

final class PromotionObservableFunc implements Func0 {


    private final Promotion promotion;

    private PromotionObservableFunc(Promotion promotion) {
        this.promotion = promotion;
    }

    public static Func0 create(Promotion promotion) {
        return new PromotionObservableFunc(promotion);
    }

    @Override
    public Object call() {
        return FeverEventFragment.fetchPromotion(promotion);
    }
}
