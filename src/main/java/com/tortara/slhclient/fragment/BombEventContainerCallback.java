/*
 * Action1 that casts each emitted item to ContainerPromotion and passes it to
 * BombEventFragment.showPromotion, which shows the note and attaches the game listener.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.ContainerPromotion;

import rx.functions.Action1;

final class BombEventContainerCallback implements Action1 {
   private final BombEventFragment fragment;

   private BombEventContainerCallback(BombEventFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(BombEventFragment fragment) {
      return new BombEventContainerCallback(fragment);
   }

   @Override
   public void call(Object promotion) {
      this.fragment.showPromotion((ContainerPromotion)promotion);
   }
}
