/*
 * Func0 that returns BombEventFragment.fetchPromotionDetailOnMain() on each call; onViewCreated
 * passes it to withErrorRecovery for the initial container promotion load.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Func0;

final class BombEventObservableFunc implements Func0 {
   private final BombEventFragment fragment;

   private BombEventObservableFunc(BombEventFragment fragment) {
      this.fragment = fragment;
   }

   public static Func0 create(BombEventFragment fragment) {
      return new BombEventObservableFunc(fragment);
   }

   @Override
   public Object call() {
      return this.fragment.fetchPromotionDetailOnMain();
   }
}
