/*
 * A single stateless combiner shared as one instance. For each pair of a TransactionsPromotion and
 * an Integer it returns whatever BombEventFragment.passPromotion gives, so a two-source Rx
 * operator can merge the promotion with the Integer.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.TransactionsPromotion;

import rx.functions.Func2;

final class PromotionPairFunction implements Func2<TransactionsPromotion, Integer, TransactionsPromotion> {

    private static final PromotionPairFunction INSTANCE = new PromotionPairFunction();

    private PromotionPairFunction() {
    }

    public static Func2<TransactionsPromotion, Integer, TransactionsPromotion> getInstance() {
        return INSTANCE;
    }

    @Override
    public TransactionsPromotion call(TransactionsPromotion transactionsPromotion, Integer integer) {
        return BombEventFragment.passPromotion(transactionsPromotion, integer);
    }

}
