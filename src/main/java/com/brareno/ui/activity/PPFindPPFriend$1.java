package com.brareno.ui.activity;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.model.MemberInfo;
import com.brareno.core.model.PagingList;

/**
 * First page of a member search: fills the list, shows it (or the empty view), and lets the
 * "more" row fetch further pages of the same keyword.
 */
class PPFindPPFriend$1 extends ApiCallbackAdapter<PagingList<MemberInfo>> {
    final PPFindPPFriend activity;
    final String keyword;

    PPFindPPFriend$1(PPFindPPFriend activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(PagingList<MemberInfo> result) {
        activity.adapterFriend.clear();
        for (MemberInfo info : result.getList()) {
            activity.adapterFriend.add(info);
        }
        activity.adapterFriend.setOnMoreListener(new PPFindPPFriend$1$1(this));
        activity.adapterFriend.setPagingParam(result.nextPageParam());
        activity.adapterFriend.notifyDataSetChanged();
        activity.emptyView.setVisibility(activity.adapterFriend.isEmpty() ? android.view.View.VISIBLE
                : android.view.View.GONE);
        activity.switcher.showPrevious();
    }

    @Override
    public void onError(Throwable e) {
        activity.switcher.showPrevious();
        activity.gotoError(e);
    }
}
