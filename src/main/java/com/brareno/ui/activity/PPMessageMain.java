package com.brareno.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.brareno.core.internal.PPCore;
import com.brareno.core.model.Friend;
import com.brareno.core.model.PagingList;
import com.brareno.core.model.PagingParam;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPCommonBaseAdapter;
import com.brareno.ui.widget.PPFriendItem;
import com.brareno.ui.widget.RoundedRectListView;

/**
 * PPMessageMain is an activity to list friend-list
 */
public class PPMessageMain extends PPTitleActivity {
    RoundedRectListView frndsList;
    PPCommonBaseAdapter<PPFriendItem> frndsAdapter;
    PagingList<Friend> frnds;
    BitmapDrawable loadingIcon;
    BitmapDrawable defaultIcon;

    /**
     * Builds the list and its adapter. It must run before reloadData(), because the load callback
     * fills frndsAdapter.
     */
    private void setWidget() {
        setTitle(getString(R.string.pp_message));

        frndsList = (RoundedRectListView) findViewById(R.id.pp_message_friends);

        frndsAdapter = new PPMessageMain$2(this, getApplicationContext(), R.layout.pp_row_message_friendlist);

        frndsList.setAdapter(frndsAdapter);
        // The list's height follows the adapter's item count rather than scrolling on its own.
        frndsAdapter.setListViewHeightAutoChange(frndsList);

        frndsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        frndsList.setOnItemClickListener(new PPMessageMain$3(this));

        // Shows or hides the empty view every time the adapter's data changes.
        frndsAdapter.registerDataSetObserver(new PPMessageMain$4(this));

    }

    @Override
    int getContentId() {
        return R.layout.pp_message_main;
    }

    @Override
    void init() {
        setWidget();
        reloadData();

        loadingIcon = Utility.getBitmapDrawable(R.drawable.pp_loading_icon_small, getResources());
        defaultIcon = Utility.getBitmapDrawable(R.drawable.pp_user_icon_small, getResources());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only schedules closing, so onCreate still returns normally afterwards.
        if (!Utility.checkValidInstance(true)) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result is RESULT_OK however the activity was closed.
        setResult(RESULT_OK);
    }

    @Override
    protected void reloadData() {
        showLoadingSplash();
        // Requests the first page from offset 0. The splash stays up until the callback runs.
        PPCore.getInstance().listMsgFrnds(new PPMessageMain$1(this), new PagingParam(0L));
    }
}
