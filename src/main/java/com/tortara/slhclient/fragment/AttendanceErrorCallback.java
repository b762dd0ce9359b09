package com.tortara.slhclient.fragment;

import rx.functions.Action1;

/**
 * Routes stream errors to onApplyError. The item must be a Throwable.
 */
final class AttendanceErrorCallback implements Action1 {
   private final AttendanceFragment fragment;

   private AttendanceErrorCallback(AttendanceFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(AttendanceFragment fragment) {
      return new AttendanceErrorCallback(fragment);
   }

   @Override
   public void call(Object error) {
      this.fragment.onApplyError((Throwable)error);
   }
}
