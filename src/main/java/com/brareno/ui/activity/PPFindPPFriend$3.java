package com.brareno.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search action runs the search. */
class PPFindPPFriend$3 implements TextView.OnEditorActionListener {
    final PPFindPPFriend activity;

    PPFindPPFriend$3(PPFindPPFriend activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.doSearch();
            return true;
        }
        return false;
    }
}
