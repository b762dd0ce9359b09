package com.tortara.slhclient.fragment;

import rx.functions.Action1;

/**
 * Error callback that sends the Throwable to reportError, unlike AttendanceErrorCallback, which
 * uses showInitError.
 */
final class AttendanceErrorHandler implements Action1 {
   private final AttendanceFragment fragment;

   private AttendanceErrorHandler(AttendanceFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(AttendanceFragment fragment) {
      return new AttendanceErrorHandler(fragment);
   }

   @Override
   public void call(Object error) {
      this.fragment.reportError((Throwable)error);
   }
}
