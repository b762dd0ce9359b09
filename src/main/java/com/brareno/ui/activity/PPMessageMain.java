/*
 * Shows the friends the user has message conversations with, as a paged list in which each row
 * opens that conversation. init wires the list, sends the first-page request and prepares the two
 * row icons. reloadData shows the loading splash and asks PPCore for page zero.
 * FriendsLoadCallback then replaces the adapter's rows, hides the splash and installs
 * MoreFriendsListener, whose callbacks append later pages to the same adapter. FriendAdapter binds
 * rows through a cached Tag, FriendClickListener opens PPMessageList for the tapped friend, and
 * EmptyViewObserver toggles the empty view after data changes.
 */
package com.brareno.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.model.Friend;
import com.brareno.core.model.PagingList;
import com.brareno.core.model.PagingParam;
import com.brareno.core.model.YN;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.OnMoreListener;
import com.brareno.ui.widget.PPCommonBaseAdapter;
import com.brareno.ui.widget.PPFriendItem;
import com.brareno.ui.widget.PPListAdapter;
import com.brareno.ui.widget.RoundedRectListView;
import com.brareno.ui.widget.image.PPImage;
import com.brareno.ui.widget.image.PPImageCallback;

import java.util.List;

/**
 * PPMessageMain is an activity to list friend-list
 */
public class PPMessageMain extends PPTitleActivity {
    RoundedRectListView frndsList;
    PPCommonBaseAdapter<PPFriendItem> frndsAdapter;
    /**
     * Most recent first-page result, replaced on every successful reload; later pages go into the
     * adapter only, not into this list.
     */
    PagingList<Friend> frnds;
    /**
     * Both icons are handed to every PPFriendItem the load callbacks build, so they are read when
     * rows are created.
     */
    BitmapDrawable loadingIcon;
    BitmapDrawable defaultIcon;

    private void setWidget() {
        setTitle(getString(R.string.pp_message));

        frndsList = (RoundedRectListView) findViewById(R.id.pp_message_friends);

        frndsAdapter = new FriendAdapter(this, getApplicationContext(), R.layout.pp_row_message_friendlist);

        frndsList.setAdapter(frndsAdapter);
        frndsAdapter.setListViewHeightAutoChange(frndsList);

        frndsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        frndsList.setOnItemClickListener(new FriendClickListener(this));

        // The observer runs on notifyDataSetChanged, so the empty view is updated once the first
        // page has been added.
        frndsAdapter.registerDataSetObserver(new EmptyViewObserver(this));

    }

    @Override
    int getContentId() {
        return R.layout.pp_message_main;
    }

    @Override
    void init() {
        // Widgets come first because the load callback fills frndsAdapter, which setWidget
        // creates.
        setWidget();
        reloadData();

        loadingIcon = Utility.getBitmapDrawable(R.drawable.pp_loading_icon_small, getResources());
        defaultIcon = Utility.getBitmapDrawable(R.drawable.pp_user_icon_small, getResources());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is RESULT_OK however the activity was closed. It is set here, since a result
        // set after finishing never reaches the caller.
        setResult(RESULT_OK);
        // When Utility.checkValidInstance(true) fails, the activity finishes and the caller still
        // receives the RESULT_OK set above.
        if (!Utility.checkValidInstance(true)) {
            finish();
        }

    }

    @Override
    protected void reloadData() {
        showLoadingSplash();
        // PagingParam(0L) requests the first page; the parameter for the next page comes back
        // inside the result.
        PPCore.getInstance().listMsgFrnds(new FriendsLoadCallback(this), new PagingParam(0L));
    }

    /**
     * First page of the message friends: fills the list, then lets the "more" row fetch the next
     * pages.
     */
    static class FriendsLoadCallback extends ApiCallbackAdapter<PagingList<Friend>> {
        final PPMessageMain activity;

        FriendsLoadCallback(PPMessageMain activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(PagingList<Friend> result) {
            activity.frnds = result;
            // Clearing first makes a reload replace the rows instead of appending a second copy of
            // page one.
            activity.frndsAdapter.clear();
            for (Friend f : result.getList()) {
                activity.frndsAdapter.add(new PPFriendItem(f, activity.loadingIcon, activity.defaultIcon));
            }
            // A new listener is installed on each load, and setPagingParam tells the adapter where
            // the next page starts; the adapter needs both to ask for more.
            activity.frndsAdapter.setOnMoreListener(new MoreFriendsListener(this));
            activity.frndsAdapter.setPagingParam(result.nextPageParam());
            // One notify after all adds triggers the empty-view observer once.
            activity.frndsAdapter.notifyDataSetChanged();
            activity.stopLoadingSplash();
        }

        @Override
        public void onError(Throwable e) {
            activity.gotoError(e);
        }

        /** Fetches the next page of message friends into the same adapter. */
        static class MoreFriendsListener implements OnMoreListener {
            final FriendsLoadCallback callback;

            MoreFriendsListener(FriendsLoadCallback outer) {
                this.callback = outer;
            }

            @Override
            public void onMore(PagingParam nextPaging) {
                // Each request gets its own callback bound to the same adapter, so each page
                // appends to the rows already shown.
                PPCore.getInstance().listMsgFrnds(new MoreFriendsCallback(this, callback.activity.frndsAdapter), nextPaging);
            }

            static class MoreFriendsCallback extends PPListAdapter<PPFriendItem>.MoreApiCallback<Friend> {
                final MoreFriendsListener outer;

                MoreFriendsCallback(MoreFriendsListener outer, PPCommonBaseAdapter adapter) {
                    // MoreApiCallback is an inner class of PPListAdapter, so its enclosing
                    // instance must be supplied explicitly; adapter.super() binds it to the
                    // adapter that receives the page.
                    adapter.super();
                    this.outer = outer;
                }

                @Override
                public void addItem(List<Friend> list) {
                    PPMessageMain activity = outer.callback.activity;
                    for (Friend f : list)
                        activity.frndsAdapter.add(new PPFriendItem(f, activity.loadingIcon, activity.defaultIcon));
                }
            }
        }
    }

    static class FriendAdapter extends PPCommonBaseAdapter<PPFriendItem> {
        final PPMessageMain activity;

        FriendAdapter(PPMessageMain main, Context context, int i) {
            super(context, i);
            activity = main;
        }

        @Override
        protected void setItemContent(int i, View v, PPFriendItem item) {
            // Row views are recycled, so the Tag holding the child views is created once per row
            // view and reused on later binds.
            Tag tag = (Tag) v.getTag();
            if (tag == null) {
                tag = new Tag(this, v);
                v.setTag(tag);
            }

            // Every bind resets the status image and the icon, because a recycled row still holds
            // the previous friend's values.
            tag.friendImageView.setImageResource(R.drawable.pp_list_row_friend_offline);
            PPImage icon = item.getIcon();
            ImageView imageView = tag.imageView;
            // getIcon returns what to show right now, and the callback replaces it on this
            // ImageView when the image arrives.
            imageView.setBackgroundDrawable(icon.getIcon(new FriendImageCallback(this, imageView)));

            tag.textViewTop.setText(item.getTopString());
            Utility.applyFormatArg(tag.textViewBottom, Utility.getLastPlayedTxt(item.getFrnd().getLastMsgDt()), item.getFrnd().getRecentAppTitle());
            // The new-message badge is shown only for YN.Y; any other value hides it.
            if (item.getFrnd().getNewMsgYn() == YN.Y) {
                tag.newImg.setVisibility(View.VISIBLE);
            } else {
                tag.newImg.setVisibility(View.GONE);
            }

        }

        /** Puts a friend's loaded profile image on the row that asked for it. */
        static class FriendImageCallback implements PPImageCallback {
            final FriendAdapter adapter;
            final ImageView imageView;

            FriendImageCallback(FriendAdapter adapter, ImageView imageView) {
                this.adapter = adapter;
                this.imageView = imageView;
            }

            @Override
            public void onImageLoaded(BitmapDrawable icon) {
                imageView.setBackgroundDrawable(icon);
            }
        }

        static class Tag {
            Tag(FriendAdapter pp, View v) {
                adapter = pp;
                friendImageView = (ImageView) v.findViewById(R.id.pp_friend_image);
                imageView = (ImageView) v.findViewById(R.id.pp_image);
                textViewTop = (TextView) v.findViewById(R.id.pp_name);
                textViewBottom = (TextView) v.findViewById(R.id.pp_lastplayed);
                newImg = (ImageView) v.findViewById(R.id.pp_message_new);
            }

            final FriendAdapter adapter;
            final ImageView friendImageView;
            final ImageView imageView;
            final TextView textViewTop;
            final TextView textViewBottom;
            final ImageView newImg;
        }
    }

    /** A friend row opens the conversation with that friend. */
    static class FriendClickListener implements AdapterView.OnItemClickListener {
        final PPMessageMain activity;

        FriendClickListener(PPMessageMain activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions at or beyond getItemCount have no friend item behind them, so taps there
            // do nothing.
            if (position >= activity.frndsAdapter.getItemCount()) {
                return;
            }
            Friend friend = activity.frndsAdapter.get(position).getFrnd();
            Intent intent = new Intent(activity, PPMessageList.class);
            intent.putExtra("MEMBER_ID", friend.getMemberId());
            intent.putExtra("MEMBER_NAME", friend.getNickname());
            // Opens the conversation for a result under a fixed request code.
            activity.startActivityForResult(intent, 1123777);
        }
    }

    /**
     * Shows the empty view while the friend list has no entries.
     */
    static class EmptyViewObserver extends DataSetObserver {
        final PPMessageMain activity;

        EmptyViewObserver(PPMessageMain activity) {
            this.activity = activity;
        }

        @Override
        public void onChanged() {
            // Runs on data changes only; the empty view is visible exactly while the adapter
            // reports isEmpty.
            if (activity.frndsAdapter.isEmpty()) {
                activity.findViewById(R.id.pp_empty).setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.pp_empty).setVisibility(View.GONE);
            }
        }
    }
}
