/*
 * RxJava callback that passes each TransactionsPromotion emitted to it into the owning fragment's
 * handlePromotion. It holds no state beyond that fragment reference, which is set once by the
 * create factory.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.TransactionsPromotion;

import rx.functions.Action1;

final class PromotionAction implements Action1<TransactionsPromotion> {

    private final BombEventFragment owner;

    private PromotionAction(BombEventFragment owner) {
        this.owner = owner;
    }

    public static Action1<TransactionsPromotion> create(BombEventFragment owner) {
        return new PromotionAction(owner);
    }

    @Override
    public void call(TransactionsPromotion transactionsPromotion) {
        owner.handlePromotion(transactionsPromotion);
    }

}
