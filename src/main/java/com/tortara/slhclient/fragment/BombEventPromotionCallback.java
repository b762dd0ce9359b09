/*
 * Stateless shared Action1 that casts each item to TransactionsPromotion and stores its user info
 * through BombEventFragment.storeUserInfo; loadPromotion runs it in doOnNext.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.TransactionsPromotion;

import rx.functions.Action1;

final class BombEventPromotionCallback implements Action1 {
   private static final BombEventPromotionCallback INSTANCE = new BombEventPromotionCallback();

   private BombEventPromotionCallback() {
   }

   public static Action1 getInstance() {
      return INSTANCE;
   }

   @Override
   public void call(Object promotion) {
      BombEventFragment.storeUserInfo((TransactionsPromotion)promotion);
   }
}
