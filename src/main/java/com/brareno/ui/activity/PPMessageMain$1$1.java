package com.brareno.ui.activity;

import com.brareno.core.internal.PPCore;
import com.brareno.core.model.PagingParam;
import com.brareno.ui.widget.OnMoreListener;

/** Fetches the next page of message friends into the same adapter. */
class PPMessageMain$1$1 implements OnMoreListener {
    final PPMessageMain$1 this$1;

    PPMessageMain$1$1(PPMessageMain$1 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onMore(PagingParam nextPaging) {
        PPCore.getInstance().listMsgFrnds(new PPMessageMain$1$1$1(this, this$1.this$0.frndsAdapter), nextPaging);
    }
}
