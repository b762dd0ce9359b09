/*
 * Func0 that returns AttendanceFragment.fetchCalendar() each time it is called, so the call
 * happens only when the supplier is invoked, not at creation.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Func0;

final class AttendanceStateFunc implements Func0 {
   private final AttendanceFragment fragment;

   private AttendanceStateFunc(AttendanceFragment fragment) {
      this.fragment = fragment;
   }

   public static Func0 create(AttendanceFragment fragment) {
      return new AttendanceStateFunc(fragment);
   }

   @Override
   public Object call() {
      return this.fragment.fetchCalendar();
   }
}
