/*
 * Lists the leaderboard menus for the app given in APP_ID, either the top level or the children of
 * the menu passed as BOARD, and opens the chosen entry. Leaf menus open PPLeaderBoard, and other
 * menus push another instance of this list. init reads the extras, sets the title, builds the row
 * adapter and the list, and starts reloadData, whose callback fills the adapter; an adapter
 * observer switches the empty view on every change. isLoadingData, shared with the loading base
 * class, lets a callback that arrives after the flag was cleared be ignored.
 */
package com.brareno.ui.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.PPCoreResult;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.LeaderboardMenu;
import com.brareno.ui.PPDelegate;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPCommonAdapter;
import com.brareno.ui.widget.PPLinkItem;
import com.brareno.ui.widget.RoundedRectListView;

import java.util.List;

public class PPLeaderBoardList extends PPWhiteLabelSupportingActivity {
    BitmapDrawable icon;
    LeaderboardMenu parentLb = null;
    RoundedRectListView lv = null;
    PPCommonAdapter<PPLinkItem> adapter;
    /**
     * Passed to every child list and leaderboard, so the whole stack queries the same app.
     */
    long appId;
    /**
     * Whether this list is the top screen of the white labeling stack.
     */
    boolean topOfWhiteLabeling = false;

    @Override
    void init() {
        // Reads the extras without checking them first. BOARD is absent for the root list, which
        // then asks for the top-level menus.
        appId = getIntent().getExtras().getLong("APP_ID");
        parentLb = (LeaderboardMenu) getIntent().getExtras().getSerializable(
                "BOARD");
        // WHITELABEL_TOP defaults to true, so only lists opened by gotoChildLbList, which pass
        // false, are not the top.
        if (getIntent().getExtras() != null) {
            topOfWhiteLabeling = getIntent().getExtras().getBoolean(
                    "WHITELABEL_TOP", true);
        }
        if (parentLb == null) {
            setTitle(getString(R.string.pp_tab_game_leaderboard));
        } else {
            setTitle(parentLb.getMenuName());
        }

        icon = Utility.getBitmapDrawable(R.drawable.pp_ic_rangking_list, getResources());

        adapter = new PPCommonAdapter<PPLinkItem>(getApplicationContext(),
                R.layout.pp_row_leaderboard_item) {
            // Each row view gets one LeaderboardTag, created on first use and cached in the view's
            // tag. The arrow is hidden at that moment when showArrow() is false, so it stays
            // hidden whenever that view is reused.
            @Override
            protected PPCommonAdapter.Tag getTagFromView(View convertView) {
                PPCommonAdapter.Tag tag = (PPCommonAdapter.Tag) convertView.getTag();
                if (tag == null) {
                    tag = new LeaderboardTag(convertView);
                    convertView.setTag(tag);
                    if (!showArrow()) {

                        View rowArrow = convertView.findViewById(R.id.pp_row_arrow);
                        if (rowArrow != null) {
                            rowArrow.setVisibility(View.GONE);
                        }
                    }
                }
                return tag;
            };

            // The default marker shows only for items flagged default, and only when
            // Util.isTapSonic is false for the configured server and app id. Otherwise it is
            // hidden, which also resets recycled rows.
            protected void setItemContent(int position, View v, PPLinkItem item) {
                super.setItemContent(position, v, item);
                LeaderboardTag tag = (LeaderboardTag) v.getTag();
                // Image Set
                if (item.isDefault() && !Util.isTapSonic(PPCore.getInstance().getConfig().targetServer, PPCore.getInstance().getConfig().appId)) {
                    tag.imageViewDefault.setVisibility(View.VISIBLE);
                } else {
                    tag.imageViewDefault.setVisibility(View.GONE);
                }
            };
        };

        lv = (RoundedRectListView) findViewById(R.id.boardlist);

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are treated as LeaderboardMenu items, since setData receives a list of
                // them.
                LeaderboardMenu item = (LeaderboardMenu) adapter.getItem(position);
                onLbClick(item);
            }

        });
        adapter.setListViewHeightAutoChange(lv);

        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // The empty view is shown only while the adapter has no rows.
                if (adapter.isEmpty()) {
                    findViewById(R.id.pp_empty).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.pp_empty).setVisibility(View.GONE);
                }
            }
        });

        reloadData();

    }

    /**
     * A child list is never the top of white labeling, and it carries over the parent's
     * white-label mode.
     */
    protected void gotoChildLbList(final LeaderboardMenu item) {
        Intent intent = new Intent(getApplicationContext(), PPLeaderBoardList.class);
        intent.putExtra("BOARD", item);
        intent.putExtra("APP_ID", appId);
        intent.putExtra("WHITELABEL", isWhiteLabel);
        intent.putExtra("WHITELABEL_TOP", false);
        startActivityForResult(intent, 1123777);
    }

    /**
     * Leaf menus open the leaderboard itself; other menus drill down one level.
     */
    void onLbClick(LeaderboardMenu item) {
        if (item.isLeaf()) {
            gotoLeaderboard(item);
        } else {
            gotoChildLbList(item);
        }
    }

    private void gotoLeaderboard(final LeaderboardMenu item) {
        Intent intent = null;
        intent = new Intent(getApplicationContext(), PPLeaderBoard.class);
        intent.putExtra("APP_ID", appId);
        intent.putExtra("BOARD", item);
        intent.putExtra("WHITELABEL", isWhiteLabel);
        startActivityForResult(intent, 1123777);
    }

    /**
     * Loads the menus under parentLb's id, or under null for the root list.
     */
    @Override
    protected void reloadData() {
        showLoadingSplash();
        isLoadingData.set(true);
        PPCore.getInstance().getLeaderboards(new PPCoreResult<List<LeaderboardMenu>>() {
                @Override
                public void onResult(final List<LeaderboardMenu> leaderboard) {
                        stopLoadingSplash();
                        // getAndSet drops the result when the flag was already cleared, for
                        // example by onPause or gotoError, but the splash is stopped first in
                        // either case.
                        if (!isLoadingData.getAndSet(false))
                            return;
                        adapter.clear();
                        adapter.setData(leaderboard);
                        adapter.notifyDataSetChanged();
                        // A root list with exactly one menu goes straight to it through
                        // gotoLeaderboard, without checking isLeaf; child lists always show their
                        // rows.
                        if (adapter.getCount() == 1 && PPLeaderBoardList.this.parentLb == null) {
                            LeaderboardMenu item = (LeaderboardMenu) adapter.getItem(0);
                            gotoLeaderboard(item);
                        }
                        // Only the top list reports loaded data to the white-labeling base.
                        if (topOfWhiteLabeling) {
                            whiteLabelingDataLoaded();
                        }
                    
                }

                @Override
                public void onError(Throwable e) {
                    // Errors go to the shared error screen through gotoError, which also clears
                    // isLoadingData.
                    gotoError(e);
                }
            }, appId, (parentLb != null ? Long.toString(parentLb.getMenuId()) : null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs the instance check with true; on failure the activity finishes right after the base
        // onCreate.
        if (!Utility.checkValidInstance(true)) {
            finish();
            return;
        }
    }

    @Override
    int getContentId() {
        return R.layout.pp_leader_board_main;
    }

    @Override
    PPDelegate.UIType getWhiteLabelType() {
        return PPDelegate.UIType.LEADERBOARD;
    }

    @Override
    boolean isTopOfWhiteLabeling() {
        return topOfWhiteLabeling;
    }

    /**
     * Row holder that adds the default-marker image, looked up once per row view.
     */
    static class LeaderboardTag extends PPCommonAdapter.Tag {
        LeaderboardTag(View convertView) {
            super(convertView);
            imageViewDefault = ((ImageView) convertView.findViewById(R.id.pp_image_default));
        }

        public final ImageView imageViewDefault;
    }
}
