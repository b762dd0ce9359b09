/*
 * Action1 that casts each emitted item to TransactionsPromotion and forwards it to
 * AttendanceFragment.onApplied; an item of any other type fails with ClassCastException.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.TransactionsPromotion;

import rx.functions.Action1;

final class AttendancePromotionCallback implements Action1 {
   private final AttendanceFragment fragment;

   private AttendancePromotionCallback(AttendanceFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(AttendanceFragment fragment) {
      return new AttendancePromotionCallback(fragment);
   }

   @Override
   public void call(Object promotion) {
      this.fragment.onApplied((TransactionsPromotion)promotion);
   }
}
