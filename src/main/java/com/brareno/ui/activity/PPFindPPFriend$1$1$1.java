package com.brareno.ui.activity;

import com.brareno.core.internal.model.MemberInfo;
import com.brareno.ui.widget.PPFriendRequestAdapter;
import com.brareno.ui.widget.PPFriendRequestItem;
import com.brareno.ui.widget.PPListAdapter;

import java.util.List;

class PPFindPPFriend$1$1$1 extends PPListAdapter<PPFriendRequestItem>.MoreApiCallback<MemberInfo> {
    final PPFindPPFriend$1$1 parent;
    
    PPFindPPFriend$1$1$1(final PPFindPPFriend$1$1 aParent, final PPFriendRequestAdapter adapter) {
        // MoreApiCallback is an inner class of the adapter
        adapter.super();
        this.parent = aParent;
    }
    
    @Override
    public void addItem(final List<MemberInfo> list) {
        for (final MemberInfo info : list) {
            this.parent.parent.activity.adapterFriend.add(info);
        }
    }
}
