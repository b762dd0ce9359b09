/*
 * Receives a page of messages from the server and adds it to the PPMessageList adapter, with each
 * day giving a date header item followed by that day's messages. A pull-to-refresh load, marked by
 * refreshType, puts the page above the existing rows; any other load appends it. In both cases the
 * next page boundary is saved in beforeDate and handed to the list, and the progress box is
 * hidden.
 */
package com.brareno.ui.activity;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.model.DailyMessages;
import com.brareno.core.internal.model.Message;
import com.brareno.core.internal.model.Messages;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

/**************************************
 * 메세지 관련 API Callback
 * ApiCallbackAdapter<Messages> 상속
 **************************************/
class MessageApiCallback extends ApiCallbackAdapter<Messages> {

    final PPMessageList list;

    MessageApiCallback(PPMessageList list) {
        this.list = list;
    }

    @Override
    public void onSuccess(Messages messages) {
        // Saved before any friend row is built, because FriendTag reads profileUrl when it starts
        // the icon load.
        list.profileUrl = messages.getFriendProfileImgUrl();

        MessageAdapter tmpAdapter = new MessageAdapter(list, list.getApplicationContext());

        // refreshType is set by the pull-to-refresh listener and cleared below once the older page
        // is in place.
        if (list.refreshType) {

            for (DailyMessages msg : messages.getMessages()) {
                tmpAdapter.add(new MessageItem(Utility.getDateStr(msg.getDate())));
                for (Message item : msg.getList()) {
                    // A message not received is one the user sent, so it becomes a BYME item.
                    tmpAdapter.add(new MessageItem(!item.isReceive(), list.frndName, item
                            .getMessageContent(), Utility.getDateStr(item.getCrtDt()), item
                            .getAppTitle()));
                }
            }

            // Building the page in a scratch adapter and inserting its items backwards at index 0
            // keeps their order: for A, B, C, C goes in first, then B above it, then A on top.
            for (int i = tmpAdapter.getCount() - 1; i >= 0; --i) {
                list.adapter.insert(tmpAdapter.getItem(i), 0);
            }
            list.listView.setSelection(1);
            list.refreshType = false;
            
        } else {

            for (DailyMessages msg : messages.getMessages()) {
                list.adapter.add(new MessageItem(Utility.getDateStr(msg.getDate())));
                for (Message item : msg.getList()) {
                    list.adapter.add(new MessageItem(!item.isReceive(), list.frndName, item
                            .getMessageContent(), Utility.getDateStr(item.getCrtDt()), item
                            .getAppTitle()));
                }
            }
            list.listView.setSelection(list.adapter.getCount());
        }

        // On error beforeDate is left as it was, so the next pull asks for the same page again.
        list.beforeDate = messages.getBefore();
        list.listView.onRefreshComplete(list.beforeDate);

        list.stopProgress();
    }

    @Override
    public void onError(Throwable e) {
        list.stopProgress();
        UIHelper.showConfirmDiag(list, list.getString(R.string.pp_err_message_get));
        list.listView.onRefreshComplete();

    }

}
