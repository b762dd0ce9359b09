package com.brareno.ui.activity;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.model.Friend;
import com.brareno.core.model.PagingList;
import com.brareno.ui.widget.PPFriendItem;

/**
 * First page of the message friends: fills the list, then lets the "more" row fetch the next
 * pages.
 */
class PPMessageMain$1 extends ApiCallbackAdapter<PagingList<Friend>> {
    final PPMessageMain this$0;

    PPMessageMain$1(PPMessageMain activity) {
        this.this$0 = activity;
    }

    @Override
    public void onSuccess(PagingList<Friend> result) {
        this$0.frnds = result;
        this$0.frndsAdapter.clear();
        for (Friend f : result.getList()) {
            this$0.frndsAdapter.add(new PPFriendItem(f, this$0.loadingIcon, this$0.defaultIcon));
        }
        this$0.frndsAdapter.setOnMoreListener(new PPMessageMain$1$1(this));
        this$0.frndsAdapter.setPagingParam(result.nextPageParam());
        this$0.frndsAdapter.notifyDataSetChanged();
        this$0.stopLoadingSplash();
    }

    @Override
    public void onError(Throwable e) {
        this$0.gotoError(e);
    }
}
