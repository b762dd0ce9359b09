/*
 * Action1 that casts each item to Boolean and passes it to AttendanceFragment.onGameStateChanged;
 * an item of any other type fails with ClassCastException.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Action1;

final class AttendanceBooleanCallback implements Action1 {
   private final AttendanceFragment fragment;

   private AttendanceBooleanCallback(AttendanceFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(AttendanceFragment fragment) {
      return new AttendanceBooleanCallback(fragment);
   }

   @Override
   public void call(Object state) {
      this.fragment.onGameStateChanged((Boolean)state);
   }
}
