/*
 * Error handler for the promotion transaction request. Any Throwable goes to onTransactionError,
 * which shows an error dialog while the promotion dialog stays open.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Action1;

final class TransactionErrorAction implements Action1<Throwable> {
    private final PromotionDialogFragment fragment;

    private TransactionErrorAction(PromotionDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> create(PromotionDialogFragment fragment) {
        return new TransactionErrorAction(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        fragment.onTransactionError(throwable);
    }
}
