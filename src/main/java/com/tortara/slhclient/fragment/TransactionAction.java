/*
 * Success handler for the promotion transaction request started by the OK button. The response
 * goes to onTransactionLoaded, which stores the returned user info and shows the result title and
 * description in a dialog.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.TransactionsPromotion;

import rx.functions.Action1;

final class TransactionAction implements Action1<TransactionsPromotion> {
    private final PromotionDialogFragment fragment;

    private TransactionAction(PromotionDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<TransactionsPromotion> create(PromotionDialogFragment fragment) {
        return new TransactionAction(fragment);
    }

    @Override
    public void call(TransactionsPromotion transactionsPromotion) {
        fragment.onTransactionLoaded(transactionsPromotion);
    }
}
