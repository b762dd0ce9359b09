/*
 * Click listener that fixes an ImageView, an item id and a tag at creation. On each click it
 * passes them, together with the clicked view, to AttendanceFragment.onBonusClick, so one fragment
 * method can serve many views, each with its own listener.
 */
package com.tortara.slhclient.fragment;

import android.view.View;
import android.widget.ImageView;

final class AttendanceDayClickListener implements View.OnClickListener {
   private final AttendanceFragment fragment;
   private final ImageView imageView;
   private final long itemId;
   private final String tag;

   private AttendanceDayClickListener(AttendanceFragment fragment, ImageView imageView, long id, String tag) {
      this.fragment = fragment;
      this.imageView = imageView;
      this.itemId = id;
      this.tag = tag;
   }

   public static View.OnClickListener create(AttendanceFragment fragment, ImageView imageView, long id, String tag) {
      return new AttendanceDayClickListener(fragment, imageView, id, tag);
   }

   @Override
   public void onClick(View view) {
      this.fragment.onBonusClick(this.imageView, this.itemId, this.tag, view);
   }
}
