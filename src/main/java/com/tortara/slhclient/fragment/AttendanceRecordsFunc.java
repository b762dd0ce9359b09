/*
 * Func0 that fixes a bonus id at creation and, on each call, returns what
 * AttendanceFragment.fetchBonusStatus gives for that id, so the call happens only when the
 * supplier is invoked.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Func0;

final class AttendanceRecordsFunc implements Func0 {
   private final AttendanceFragment fragment;
   private final long id;

   private AttendanceRecordsFunc(AttendanceFragment fragment, long id) {
      this.fragment = fragment;
      this.id = id;
   }

   public static Func0 create(AttendanceFragment fragment, long id) {
      return new AttendanceRecordsFunc(fragment, id);
   }

   @Override
   public Object call() {
      return this.fragment.fetchBonusStatus(this.id);
   }
}
