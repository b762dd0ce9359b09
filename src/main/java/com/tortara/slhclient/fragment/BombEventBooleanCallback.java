/*
 * Action1 that casts each item to Boolean and passes it to BombEventFragment.onBusyChanged, which
 * updates the game on true and schedules a cancel on false.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Action1;

final class BombEventBooleanCallback implements Action1 {
   private final BombEventFragment fragment;

   private BombEventBooleanCallback(BombEventFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(BombEventFragment fragment) {
      return new BombEventBooleanCallback(fragment);
   }

   @Override
   public void call(Object busy) {
      this.fragment.onBusyChanged((Boolean)busy);
   }
}
