/*
 * Func0 that returns BombEventFragment.fetchPromotionDetail() on each call, so the transactions
 * request behind loadPromotion is built only when the supplier is invoked.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Func0;

final class BombEventFetchFunc implements Func0 {
   private final BombEventFragment fragment;

   private BombEventFetchFunc(BombEventFragment fragment) {
      this.fragment = fragment;
   }

   public static Func0 create(BombEventFragment fragment) {
      return new BombEventFetchFunc(fragment);
   }

   @Override
   public Object call() {
      return this.fragment.fetchPromotionDetail();
   }
}
