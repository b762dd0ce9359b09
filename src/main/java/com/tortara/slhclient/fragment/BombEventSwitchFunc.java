/*
 * Stateless shared Func1 that casts each item to Observable and returns it unchanged through
 * BombEventFragment.unwrap, serving as the switchMap selector for exchangeSubject.
 */
package com.tortara.slhclient.fragment;

import rx.Observable;
import rx.functions.Func1;

final class BombEventSwitchFunc implements Func1 {
   private static final BombEventSwitchFunc INSTANCE = new BombEventSwitchFunc();

   private BombEventSwitchFunc() {
   }

   public static Func1 getInstance() {
      return INSTANCE;
   }

   @Override
   public Object call(Object observable) {
      return BombEventFragment.unwrap((Observable)observable);
   }
}
