/*
 * Sends each error, cast to Throwable, to BombEventFragment.showInitError for the initial
 * container promotion load; the result of that dialog closes the activity.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Action1;

final class BombEventErrorAction implements Action1 {
   private final BombEventFragment fragment;

   private BombEventErrorAction(BombEventFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(BombEventFragment fragment) {
      return new BombEventErrorAction(fragment);
   }

   @Override
   public void call(Object error) {
      this.fragment.showInitError((Throwable)error);
   }
}
