/*
 * Lets the user search for members by keyword and shows the matches in a paged list. getContentId
 * supplies the layout, and init, an override of the title base class, adds the search bar, wires
 * the search button and the keyboard search action to doSearch, and attaches the adapter to the
 * list. doSearch flips to the switcher's other view and starts a member search. SearchCallback
 * then fills the adapter, flips back and installs a more listener, so further pages of the same
 * keyword are appended through MoreSearchCallback. When the MERGE_NEXT extra is set, finishing the
 * screen also reports login success to the SDK delegate.
 */
package com.brareno.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.MemberInfo;
import com.brareno.core.model.PagingList;
import com.brareno.core.model.PagingParam;
import com.brareno.ui.PPImpl;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.OnMoreListener;
import com.brareno.ui.widget.PPFriendRequestAdapter;
import com.brareno.ui.widget.PPFriendRequestItem;
import com.brareno.ui.widget.PPListAdapter;
import com.brareno.ui.widget.RoundedRectListView;

import java.util.List;

public class PPFindPPFriend extends PPTitleActivity {

    PPFriendRequestAdapter adapterFriend;

    View emptyView;
    EditText keywordEt;
    RoundedRectListView listViewFriend;

    ViewSwitcher switcher;

    InputMethodManager imm;
    /**
     * Set from the MERGE_NEXT extra; when true, finish also reports login success.
     */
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

        if (getIntent() != null && getIntent().getExtras() != null) {
            // getBoolean returns false when the key is absent, so the default is kept.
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
        searchBtn.setOnClickListener(new SearchClickListener(this));

        keywordEt.setOnEditorActionListener(new SearchEditorActionListener(this));

        listViewFriend = (RoundedRectListView) findViewById(R.id.pp_friendlist);
        listViewFriend.setFocusable(false);
        adapterFriend = new PPFriendRequestAdapter(getApplicationContext());
        listViewFriend.setAdapter(adapterFriend);
        adapterFriend.setListViewHeightAutoChange(listViewFriend);

        // Nothing is fetched at start; the screen waits for the first search.
        stopLoadingSplash();
    }

    @Override
    protected void reloadData() {
    }

    void doSearch() {
        String keyword = keywordEt.getText().toString();
        // An empty keyword only shows a prompt dialog; whitespace counts as a keyword because the
        // text is not trimmed.
        if (keyword.equals("")) {
            UIHelper.showConfirmDiag(this, getString(R.string.pp_err_find_pp_friend));
        } else {
            // Each callback path calls showPrevious to undo this, so the switcher stays in step
            // only if every search ends in onSuccess or onError.
            switcher.showNext();
            imm.hideSoftInputFromWindow(keywordEt.getWindowToken(), 0);
            // Starts from the first page via PagingParam(0L); the more listener repeats the same
            // "all" type and trailing arguments for later pages.
            PPCore.getInstance().searchMembers(new SearchCallback(this, keyword), keyword, "all", new PagingParam(0L), -1, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Login success is reported after super.finish and only for the merge flow.
        if (isMergeOkNextView) {
            ((PPImpl) PPImpl.getInstanceIfValid()).callDelegateLoginSuccess();
        }
    }

    /**
     * First page of a member search: fills the list, shows it (or the empty view), and lets the
     * "more" row fetch further pages of the same keyword.
     */
    static class SearchCallback extends ApiCallbackAdapter<PagingList<MemberInfo>> {
        final PPFindPPFriend activity;
        final String keyword;

        SearchCallback(PPFindPPFriend activity, String keyword) {
            this.activity = activity;
            this.keyword = keyword;
        }

        @Override
        public void onSuccess(PagingList<MemberInfo> result) {
            // Clearing first makes each new search replace the previous results instead of
            // extending them.
            activity.adapterFriend.clear();
            for (MemberInfo info : result.getList()) {
                activity.adapterFriend.add(info);
            }
            // A new more listener is installed per search so later pages use this search's
            // keyword, and the result's next-page parameter is stored for the next page request.
            activity.adapterFriend.setOnMoreListener(new SearchMoreListener(this));
            activity.adapterFriend.setPagingParam(result.nextPageParam());
            activity.adapterFriend.notifyDataSetChanged();
            // The empty view appears only when the first page brought no members.
            activity.emptyView.setVisibility(activity.adapterFriend.isEmpty() ? android.view.View.VISIBLE
                    : android.view.View.GONE);
            activity.switcher.showPrevious();
        }

        @Override
        public void onError(Throwable e) {
            // The switcher is flipped back before showing the error so the screen is not left on
            // the loading view.
            activity.switcher.showPrevious();
            activity.gotoError(e);
        }

        static class SearchMoreListener implements OnMoreListener {
            final SearchCallback parent;

            SearchMoreListener(final SearchCallback aParent) {
                this.parent = aParent;
            }

            @Override
            public void onMore(final PagingParam paging) {
                // Each page request gets a new callback bound to the current adapter, repeating
                // the search with the stored keyword and the paging value passed in.
                PPCore.getInstance().searchMembers(new MoreSearchCallback(this, this.parent.activity.adapterFriend), this.parent.keyword, "all", paging, -1L, 0);
            }

            static class MoreSearchCallback extends PPListAdapter<PPFriendRequestItem>.MoreApiCallback<MemberInfo> {
                final SearchMoreListener parent;

                MoreSearchCallback(final SearchMoreListener aParent, final PPFriendRequestAdapter adapter) {
                    // MoreApiCallback is an inner class of the adapter
                    adapter.super();
                    this.parent = aParent;
                }

                @Override
                public void addItem(final List<MemberInfo> list) {
                    // Only appends rows to the adapter; this class does nothing else with the
                    // page.
                    for (final MemberInfo info : list) {
                        this.parent.parent.activity.adapterFriend.add(info);
                    }
                }
            }
        }
    }

    /** The search button runs the search. */
    static class SearchClickListener implements View.OnClickListener {
        final PPFindPPFriend activity;

        SearchClickListener(PPFindPPFriend activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.doSearch();
        }
    }

    /** The keyboard's search action runs the search. */
    static class SearchEditorActionListener implements TextView.OnEditorActionListener {
        final PPFindPPFriend activity;

        SearchEditorActionListener(PPFindPPFriend activity) {
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Other editor actions return false so their default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                activity.doSearch();
                return true;
            }
            return false;
        }
    }
}
