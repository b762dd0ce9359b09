package com.brareno.ui.activity;

import com.brareno.core.internal.PPCore;
import com.brareno.core.model.PagingParam;
import com.brareno.ui.widget.OnMoreListener;

class PPFindPPFriend$1$1 implements OnMoreListener {
    final PPFindPPFriend$1 parent;
    
    PPFindPPFriend$1$1(final PPFindPPFriend$1 aParent) {
        this.parent = aParent;
    }
    
    @Override
    public void onMore(final PagingParam paging) {
        PPCore.getInstance().searchMembers(new PPFindPPFriend$1$1$1(this, this.parent.activity.adapterFriend), this.parent.keyword, "all", paging, -1L, 0);
    }
}
