/*
 * Action1 that casts each emitted item to ContainerPromotion and hands it to
 * AttendanceFragment.setPromotion on the fragment given at creation; an item of any other type
 * fails with ClassCastException.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.ContainerPromotion;

import rx.functions.Action1;

final class AttendanceContainerPromotionCallback implements Action1 {
   private final AttendanceFragment fragment;

   private AttendanceContainerPromotionCallback(AttendanceFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(AttendanceFragment fragment) {
      return new AttendanceContainerPromotionCallback(fragment);
   }

   @Override
   public void call(Object promotion) {
      this.fragment.setPromotion((ContainerPromotion)promotion);
   }
}
