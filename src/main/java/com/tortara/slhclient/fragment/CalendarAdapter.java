/*
 * Adapter that draws the attendance calendar cells, numbering them from 1 and checking the cells
 * already applied according to the fragment's promotion.
 */
package com.tortara.slhclient.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortara.slhclient.R;

import java.util.List;

class CalendarAdapter extends ArrayAdapter<String> {
   final AttendanceFragment fragment;

   CalendarAdapter(AttendanceFragment fragment, Context context, int resource, List list) {
      super(context, resource, list);
      this.fragment = fragment;
   }

   // The attendance calendar always shows 28 days.
   @Override
   public int getCount() {
      return 28;
   }

   @Override
   public View getView(int i, View view, ViewGroup viewgroup) {
      // Views are recycled, so each call sets both the day text and the check visibility, clearing
      // marks left by an earlier position.
      if (view == null) {
         view = LayoutInflater.from(this.getContext()).inflate(R.layout.slh_item_calendar, viewgroup, false);
      }

      TextView day = (TextView)view.findViewById(R.id.tv_day);
      day.setText((new StringBuilder()).append("").append(i + 1).toString());
      boolean complete;
      // Position i is complete when appliedCount exceeds it, so appliedCount 3 checks positions 0
      // to 2, shown as days 1 to 3. With no promotion nothing is checked.
      if (this.fragment.promotion != null && this.fragment.promotion.getAppliedCount() > i) {
         complete = true;
      } else {
         complete = false;
      }

      ImageView check = (ImageView)view.findViewById(R.id.iv_clear);
      byte visibility;
      if (complete) {
         // 0 is View.VISIBLE and 4 is View.INVISIBLE, which keeps the space of the check mark.
         visibility = 0;
      } else {
         visibility = 4;
      }

      check.setVisibility(visibility);
      return view;
   }
}
