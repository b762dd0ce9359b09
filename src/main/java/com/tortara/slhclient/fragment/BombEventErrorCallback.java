/*
 * Sends each error, cast to Throwable, to BombEventFragment.handleError, which ends the busy state
 * and picks a failure dialog; loadPromotion uses it for the zipped request.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Action1;

final class BombEventErrorCallback implements Action1 {
   private final BombEventFragment fragment;

   private BombEventErrorCallback(BombEventFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(BombEventFragment fragment) {
      return new BombEventErrorCallback(fragment);
   }

   @Override
   public void call(Object error) {
      this.fragment.handleError((Throwable)error);
   }
}
