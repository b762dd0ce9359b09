/*
 * Caches the date, sender and message views of one inflated message row so a recycled row can be
 * refilled without new lookups; setBy fills them from a MessageItem, using strings and date
 * formats from the owning PPMessageList.
 */
package com.brareno.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.brareno.ui.R;

/**************************************
 * 친구별 메세지 Tag 공통 정보
 **************************************/
class CommonTag {
    final TextView date;
    final TextView from;
    final TextView message;
    final PPMessageList list;

    CommonTag(PPMessageList list, View view) {
        this.list = list;
        date = (TextView) view.findViewById(R.id.pp_date);
        from = (TextView) view.findViewById(R.id.pp_from);
        message = (TextView) view.findViewById(R.id.pp_message);
    }

    void setBy(MessageItem item) {
        from.setText(String.format(list.getString(R.string.pp_message_send_from), item.from));
        message.setText(item.message);
        // The stored date text is parsed again and reformatted by getTimeString; if it does not
        // parse, the row shows an empty date.
        date.setText(list.getTimeString(item.type, item.date.toString()));
    }
}
