package com.brareno.ui.activity;

import com.brareno.core.internal.PPCore;
import com.brareno.core.model.PagingParam;
import com.brareno.ui.widget.OnMoreListener;

/** Fetches the next page of notices into the notice adapter. */
class PPNoticeList$3 implements OnMoreListener {
    final PPNoticeList this$0;

    PPNoticeList$3(PPNoticeList activity) {
        this.this$0 = activity;
    }

    @Override
    public void onMore(PagingParam nextPaging) {
        PPCore.getInstance().listNotices(new PPNoticeList$3$1(this, this$0.noticeAdapter), nextPaging);
    }
}
