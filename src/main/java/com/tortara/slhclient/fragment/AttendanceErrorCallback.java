package com.tortara.slhclient.fragment;

import rx.functions.Action1;

/**
 * Routes errors of the initial promotion load to showInitError. The item must be a Throwable.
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
      this.fragment.showInitError((Throwable)error);
   }
}
