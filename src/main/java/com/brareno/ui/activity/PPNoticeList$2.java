package com.brareno.ui.activity;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.model.Notice;
import com.brareno.core.model.PagingList;

/**
 * First-page result. Errors go to gotoError; a success replaces the list contents.
 */
class PPNoticeList$2 extends ApiCallbackAdapter<PagingList<Notice>> {
    final PPNoticeList activity;

    PPNoticeList$2(PPNoticeList activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable t) {
        activity.gotoError(t);
    }

    @Override
    public void onSuccess(PagingList<Notice> obj) {
        activity.setNoticeList(obj);
    }
}
