package com.brareno.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ViewSwitcher;

import com.brareno.core.internal.PPCore;
import com.brareno.core.model.PagingParam;
import com.brareno.ui.PPImpl;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPFriendRequestAdapter;
import com.brareno.ui.widget.RoundedRectListView;

/**
 * This screen searches members by keyword. When it is launched with MERGE_NEXT, closing it reports
 * login success to the delegate.
 */
public class PPFindPPFriend extends PPTitleActivity {

    PPFriendRequestAdapter adapterFriend;

    View emptyView;
    EditText keywordEt;
    RoundedRectListView listViewFriend;

    ViewSwitcher switcher;

    InputMethodManager imm;
    boolean isMergeOkNextView = false;

    @Override
    int getContentId() {
        return R.layout.pp_find_pp_friends;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!Utility.checkValidInstance(true)) {
            finish();
            return;
        }

        // MERGE_NEXT stays false when the intent or its extras are missing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isMergeOkNextView = getIntent().getExtras().getBoolean("MERGE_NEXT");
        }

    }

    @Override
    void init() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setTitle(getString(R.string.pp_pp_friends));

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View top = inflater.inflate(R.layout.pp_find_pp_friends_top, null);
        ViewGroup mainCon = (ViewGroup) findViewById(R.id.pp_title_screen_main);

        // init views
        mainCon.addView(top, 0);

        switcher = (ViewSwitcher) findViewById(R.id.pp_loading_switcher);
        emptyView = findViewById(R.id.pp_empty);

        keywordEt = (EditText) findViewById(R.id.pp_search_text);
        ImageButton searchBtn = (ImageButton) findViewById(R.id.pp_search_button);
        searchBtn.setOnClickListener(new PPFindPPFriend$2(this));

        keywordEt.setOnEditorActionListener(new PPFindPPFriend$3(this));

        listViewFriend = (RoundedRectListView) findViewById(R.id.pp_friendlist);
        listViewFriend.setFocusable(false);
        adapterFriend = new PPFriendRequestAdapter(getApplicationContext());
        listViewFriend.setAdapter(adapterFriend);
        adapterFriend.setListViewHeightAutoChange(listViewFriend);

        // Nothing is fetched on open, so the splash is cleared at once. Results come only from
        // doSearch.
        stopLoadingSplash();
    }

    @Override
    protected void reloadData() {
    }

    /**
     * An empty keyword shows an error dialog. Otherwise the switcher advances, the keyboard hides,
     * and the search starts with PagingParam(0L).
     */
    void doSearch() {
        String keyword = keywordEt.getText().toString();
        if (keyword.equals("")) {
            UIHelper.showConfirmDiag(this, getString(R.string.pp_err_find_pp_friend));
        } else {
            switcher.showNext();
            imm.hideSoftInputFromWindow(keywordEt.getWindowToken(), 0);
            PPCore.getInstance().searchMembers(new PPFindPPFriend$1(this, keyword), keyword, "all", new PagingParam(0L), -1, 0);
        }
    }

    @Override
    public void finish() {
        // The delegate is called after super.finish(), and only when MERGE_NEXT was set.
        super.finish();
        if (isMergeOkNextView) {
            ((PPImpl) PPImpl.getInstanceIfValid()).callDelegateLoginSuccess();
        }
    }

}
