package com.brareno.ui.activity;

import android.database.DataSetObserver;

/** Resizes the notice list whenever its rows change. */
class PPNoticeList$1 extends DataSetObserver {
    final PPNoticeList this$0;

    PPNoticeList$1(PPNoticeList activity) {
        this.this$0 = activity;
    }

    @Override
    public void onChanged() {
        this$0.modifyListviewHeight();
    }
}
