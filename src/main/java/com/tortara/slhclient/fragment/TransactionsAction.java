/*
 * RxJava success callback for the apply request: it casts the item to a TransactionsPromotion and
 * passes it to handleTransactions, which stores the returned user info and shows its description
 * in a dialog.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.TransactionsPromotion;

import rx.functions.Action1;

final class TransactionsAction implements Action1 {
    
    
    private final FeverEventFragment fragment;

    private TransactionsAction(FeverEventFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(FeverEventFragment fragment) {
        return new TransactionsAction(fragment);
    }

    @Override
    public void call(Object p1) {
        fragment.handleTransactions((TransactionsPromotion) p1);
    }
}
