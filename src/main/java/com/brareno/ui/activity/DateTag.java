/*
 * Caches the single date view of a date header row; MessageAdapter sets its text directly, both
 * when inflating and when reusing the row.
 */
package com.brareno.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.brareno.ui.R;

/**************************************
 * 날짜별 메세지 Tag 정보
 **************************************/
class DateTag {
    final TextView textView;
    final PPMessageList list;

    DateTag(PPMessageList list, View view) {
        this.list = list;
        textView = (TextView) view.findViewById(R.id.pp_date);
    }
}
