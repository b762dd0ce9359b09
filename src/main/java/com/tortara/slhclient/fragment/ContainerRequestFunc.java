/*
 * Deferred factory for the promotion container request, passed to ApiRequests.withErrorRecovery.
 * Each call asks the fragment for a new fetchContainer observable, which is built from the current
 * promotionId and delivers its results on the main thread.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.ContainerPromotion;

import rx.Observable;
import rx.functions.Func0;

final class ContainerRequestFunc implements Func0<Observable<ContainerPromotion>> {
    private final PromotionDialogFragment fragment;

    private ContainerRequestFunc(PromotionDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Func0<Observable<ContainerPromotion>> create(PromotionDialogFragment fragment) {
        return new ContainerRequestFunc(fragment);
    }

    @Override
    public Observable<ContainerPromotion> call() {
        return fragment.fetchContainer();
    }
}
