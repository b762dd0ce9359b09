/*
 * Action1 that fixes a title at creation and, for each emitted item, casts it to
 * TransactionsPromotion and passes both to AttendanceFragment.onBonusTaken; an item of any other
 * type fails with ClassCastException.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.TransactionsPromotion;

import rx.functions.Action1;

final class AttendanceTransactionCallback implements Action1 {
   private final AttendanceFragment fragment;
   private final String title;

   private AttendanceTransactionCallback(AttendanceFragment fragment, String title) {
      this.fragment = fragment;
      this.title = title;
   }

   public static Action1 create(AttendanceFragment fragment, String title) {
      return new AttendanceTransactionCallback(fragment, title);
   }

   @Override
   public void call(Object promotion) {
      this.fragment.onBonusTaken(this.title, (TransactionsPromotion)promotion);
   }
}
