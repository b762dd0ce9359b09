package com.brareno.ui.activity;

import android.view.View;

/** The search button runs the search. */
class PPFindPPFriend$2 implements View.OnClickListener {
    final PPFindPPFriend activity;

    PPFindPPFriend$2(PPFindPPFriend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doSearch();
    }
}
