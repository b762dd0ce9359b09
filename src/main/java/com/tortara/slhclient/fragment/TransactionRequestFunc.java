/*
 * Deferred factory for the promotion transaction request, passed to ApiRequests.withErrorRecovery.
 * Each call gets a new fetchTransaction observable from the fragment, built from its promotionId
 * and observed on the main thread.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.TransactionsPromotion;

import rx.Observable;
import rx.functions.Func0;

final class TransactionRequestFunc implements Func0<Observable<TransactionsPromotion>> {
    private final PromotionDialogFragment fragment;

    private TransactionRequestFunc(PromotionDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Func0<Observable<TransactionsPromotion>> create(PromotionDialogFragment fragment) {
        return new TransactionRequestFunc(fragment);
    }

    @Override
    public Observable<TransactionsPromotion> call() {
        return fragment.fetchTransaction();
    }
}
