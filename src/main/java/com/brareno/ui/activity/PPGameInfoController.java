/*
 * Loads everything a logged-in user's game info screen needs in one composite GET request and
 * binds it into the views of the hosting loading activity. reloadData sends the request built by
 * makeRequest unless the activity's isLoadingData flag is already set, and shows the splash while
 * it waits. On success it first calls setWidget to look up the views and create the friend
 * adapter. It then fills the title and icon, the rank and achievement summary, the friend list,
 * the notice row and the leaderboard menu state, and finally calls initFinished. Subclasses can
 * override useNotice, onError and initFinished to change which parts are requested and how loading
 * ends.
 */
package com.brareno.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.ImageGetter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.App;
import com.brareno.core.internal.model.ImageCallbackAdapter;
import com.brareno.core.internal.request.CompositeReqItem;
import com.brareno.core.internal.request.CompositeUrlRequest;
import com.brareno.core.internal.request.HttpMethod;
import com.brareno.core.internal.request.RequestFactory;
import com.brareno.core.internal.request.dto.CompositeRespItem;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.Friend;
import com.brareno.core.model.LeaderboardMenu;
import com.brareno.core.model.MemberAchvSummary;
import com.brareno.core.model.MemberAppInfo;
import com.brareno.core.model.MemberRankSummary;
import com.brareno.core.model.Notice;
import com.brareno.core.model.PagingList;
import com.brareno.core.model.PagingParam;
import com.brareno.core.model.YN;
import com.brareno.ui.R;
import com.brareno.ui.internal.SnsLoginAdapter;
import com.brareno.ui.internal.SnsLoginHelper;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.OnMoreListener;
import com.brareno.ui.widget.PPCommonAdapter;
import com.brareno.ui.widget.PPFriendItem;
import com.brareno.ui.widget.RoundedRectListView;

import java.util.List;
import java.util.Map;

/**
 * 이미 로그인 되어있는 상태이며, 앱을 실행하고 접근했을 경우에 대한 데이터 및 뷰 로딩을 관리한다.
 */
public abstract class PPGameInfoController {
    /**
     * Row holding the latest notice. Clicking it opens the full notice list; it is hidden when
     * notices are off or the notice list comes back empty.
     */
    LinearLayout noticeContainer;
    /**
     * Set only when the leaderboard menu response holds exactly one entry that is a leaf, so the
     * ranking bar can open that board directly instead of the board list.
     */
    LeaderboardMenu leaderboardMenu = null;

    /**
     * These view references stay null until setWidget looks them up, so every method that writes
     * to them must run after setWidget.
     */
    TextView globalRankNumTxt;
    TextView friendRankNumTxt;
    TextView lastPlayedTxt;
    TextView achvNumTxt;
    TextView achvNumTotalTxt;
    TextView curPointTxt;
    TextView globalRankRatioTxt;
    TextView defaultLeaderBoardTitle;

    TextView noticeTitle;
    TextView noticeDate;
    TextView frndsCountSummary;

    RoundedRectListView frndsList;
    /**
     * Created anew by setWidget on every successful load, together with its row customisation and
     * more-loading listener.
     */
    PPCommonAdapter<PPFriendItem> frndsAdapter;

    /**
     * Both icons are decoded once in the constructor and handed to every PPFriendItem, whether it
     * comes from the first page or a later page.
     */
    BitmapDrawable loadingIcon = null;
    BitmapDrawable defaultIcon = null;

    TextView frontGameTitleTxt;

    ImageView gameIcon;
    /**
     * Set from the app title on each successful load and used in the friend summary text and the
     * compare-friend intent.
     */
    String gameName;
    /**
     * Read by the friend adapter's showArrow, so it must be assigned before the list draws rows.
     */
    App app;

    /**
     * Each key ties one sub-request in makeRequest to its entry in the response map read in
     * onSuccess, so both places must use the same constant.
     */
    final String reqKeyInfo = "app_info";
    final String reqKeyMem = "app_mem";
    final String reqKeyFrnd = "app_frnd";
    final String reqKeyNotice = "app_notice";
    final String reqKeyLbMenus = "lb_menus";
    /**
     * Shared by the find-friend dialog and onActivityResult, so login results are handled with the
     * same adapter the dialog started with.
     */
    SnsLoginAdapter snsLoginAdapter = new SnsLoginAdapter();

    PPLoadingActivity activity;
    /**
     * Sent as app_id in every sub-request and passed as an extra to every screen this controller
     * opens.
     */
    long appId;

    /** the main-tab screen this controller fills, when it is one; it is told when loading ends */
    PPMainActivity mainActivity;

    /**
     * Delegates first so the icons are loaded, then records the tab screen so that initFinished
     * reports to it instead of stopping the splash.
     */
    PPGameInfoController(PPLoadingActivity activity, PPMainActivity mainActivity, long appId) {
        this(activity, appId);
        this.mainActivity = mainActivity;
    }

    /**
     * Reads drawables from the activity's resources, so activity must not be null.
     */
    PPGameInfoController(PPLoadingActivity activity, long appId) {
        this.activity = activity;
        this.appId = appId;
        this.loadingIcon = Utility.getBitmapDrawable(R.drawable.pp_loading_icon_small, this.activity.getResources());
        this.defaultIcon = Utility.getBitmapDrawable(R.drawable.pp_user_icon_small, this.activity.getResources());
    }

    private CompositeUrlRequest makeRequest() {
        Map<String, Object> params = Util.newMap("app_id", appId, "member_id", "@self");
        PagingParam pagingParams = new PagingParam(0);
        Map<String, Object> param = pagingParams.toMap();
        param.putAll(params);

        CompositeUrlRequest request = new CompositeUrlRequest(HttpMethod.GET);
        // Added after putAll and only to param, so the app info and member stats sub-requests
        // never carry a menu id.
        param.put("menu_id", "@top");

        request.addReqItem(new CompositeReqItem(reqKeyInfo, RequestFactory.APP_INFO, params));            // 게임 기본 정보 조회

        request.addReqItem(new CompositeReqItem(reqKeyMem, RequestFactory.MEMBER_APP_INFO, params));    // 앱에 대한 유저별 통계정보 조회

        request.addReqItem(new CompositeReqItem(reqKeyFrnd, RequestFactory.MEMBER_APP_FRNDS, param));   // APP유저 친구 리스트 보기

        request.addReqItem(new CompositeReqItem(reqKeyLbMenus, RequestFactory.APP_LB_LIST, param));  // 리더보드 메뉴 조회 (1개이면 해당 메뉴로 이동, 그 외에는 리더보드 리스트로 이동)

        // onSuccess reads the notice entry under the same useNotice check, so the request and the
        // read must stay in step or the response lookup finds nothing.
        if (useNotice()) {
            request.addReqItem(new CompositeReqItem(reqKeyNotice, RequestFactory.APP_NOTICES, param));
        }

        return request;
    }

    /** id of the game tab in the dashboard's top tab bar */
    static final int ID_GAME = 2;

    /**
     * Starts with the game tab selected.
     */
    final TopTab topTab = new TopTab();

    /** The dashboard's top tab bar as this controller's screen shows it: the selected tab. */
    static final class TopTab {
        int selection = ID_GAME;

        void setTabSelection(int id) {
            selection = id;
        }
    }

    /**
     * Returns the same instance on every call, so changes made through it persist for this
     * controller.
     */
    TopTab getTopTab() {
        return topTab;
    }

    /** A cross promotion of this game was opened; screens with a tab bar show the game tab. */
    public void onCrossPromotion() {
    }

    /**
     * Subclasses return false to leave out the notice request and keep the notice widgets hidden.
     */
    boolean useNotice() {
        return true;
    }

    /**
     * frndsAdapter only exists after setWidget has run.
     */
    void notifyDataSetChanged() {
        frndsAdapter.notifyDataSetChanged();
    }

    /**
     * Delegates to the host activity's managed dialogs.
     */
    void showDialog(int id) {
        activity.showDialog(id);
    }

    void removeDialog(int id) {
        activity.removeDialog(id);
    }


    /**
     * 눈에 보이는 뷰의 상태를 변경한다.
     * 주어진 FriendList 를 ListView 에 설정한다.
     *
     * @param friendList fetch 된 friendlist for this app
     * @param gameName   game title shown in the friend summary
     */
    final void setGameFriendsList(PagingList<Friend> friendList, final String gameName) {
        // Clearing first keeps a reload from stacking a second copy of the first page on top of
        // the old rows.
        frndsAdapter.clear();

        final List<Friend> frnds = friendList.getList();
        for (Friend frnd : frnds) {
            frndsAdapter.add(new PPFriendItem(frnd, loadingIcon, defaultIcon));
        }

        // The adapter keeps the next page's paging values and hands them to the listener below,
        // which fetches that page with getGameFriendList and appends each returned friend as a new
        // row through the adapter's MoreApiCallback.
        frndsAdapter.setPagingParam(friendList.nextPageParam());
        frndsAdapter.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMore(PagingParam pagingParam) {
                PPCore.getInstance().getGameFriendList(frndsAdapter.new MoreApiCallback<Friend>() {
                    @Override
                    public void addItem(List<Friend> items) {
                        for (Friend frnd : items) {
                            frndsAdapter.add(new PPFriendItem(frnd, loadingIcon, defaultIcon));
                        }
                    }
                }, appId, pagingParam);
            }
        });
        // One refresh after the whole first page has been added.
        frndsAdapter.notifyDataSetChanged();

        // An empty first page swaps the list for the find-friend button and a "no friends" message
        // instead of a count.
        if (frnds.size() == 0) {     // 친구 아직 아무도 없는 경우
            setFindFriendBtn(gameName);
        } else {
            // The plural message is chosen from the total friend count, not the page size, and the
            // game name and that total are then formatted into it by applyFormatArg.
            int newQuantity = Utility.getPPQuantity(friendList.getTotal());
            String friendCntMsg = activity.getResources().getQuantityString(R.plurals.pp_gamefriends, newQuantity);
            frndsCountSummary.setText(friendCntMsg);
            Utility.applyFormatArg(frndsCountSummary, gameName, friendList.getTotal());
        }
    }

    /**
     * Hides the list, formats the game name into the "none" message and reveals the search button,
     * whose click opens dialog 2, the same id the button's listener in setWidget uses.
     */
    private void setFindFriendBtn(String gameName) {
        frndsList.setVisibility(View.GONE);
        frndsCountSummary.setText(R.string.pp_gamefriends_none);
        Utility.applyFormatArg(frndsCountSummary, gameName);

        Button findFriend = (Button) activity.findViewById(R.id.pp_main_game_frnd_search);
        findFriend.setVisibility(View.VISIBLE);

        findFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showDialog(2);
            }
        });
    }

    /**
     * 유저와 게임친구 관련 된 전반적인 요약 정보 값을 설정한다.
     */
    final void setSummary(App appInfo, MemberAppInfo gameInfo) {
        // Records whether the leaderboard box was shown, so showSummaryAchv can tell when the
        // achievement box stands alone.
        boolean leaderYn = false;

        MemberRankSummary rankSummary = gameInfo.getRankSummary();

        // The leaderboard block needs both the app setting and a rank summary for this member;
        // otherwise the ranking bar and the default board title are hidden.
        if (appInfo.getLeaderboardYn() == YN.Y && rankSummary != null) {
            leaderYn = true;
            showSummaryLb(appInfo, gameInfo, rankSummary);

        } else {
            activity.findViewById(R.id.rankingbar).setVisibility(View.GONE);
            defaultLeaderBoardTitle.setVisibility(View.GONE);
        }


        MemberAchvSummary achvSummary = gameInfo.getAchvSummary();
        // achvSummary may be null here; showSummaryAchv replaces it with an empty summary.
        if (appInfo.getAchievementYn() == YN.Y) {
            showSummaryAchv(appInfo, achvSummary, leaderYn);
        } else {
            activity.findViewById(R.id.achievementbar).setVisibility(View.GONE);
        }

        // Time-interval-based string, e.g, 3 hours ago
        Utility.applyFormatArg(lastPlayedTxt, Utility.getLastPlayedTxt(gameInfo.getLastLoginDt()));

        // Rows open a friend comparison only when at least one of leaderboards or achievements is
        // on; otherwise the list is disabled, matching showArrow, which hides the row arrows in
        // the same case.
        if (appInfo.getLeaderboardYn() == YN.Y || appInfo.getAchievementYn() == YN.Y) {
            frndsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View item, int itemPos, long arg3) {
                    // 친구 비교하기 Activity 실행
                    Intent intent = new Intent(activity.getApplicationContext(), PPCompareFriend.class);
                    // The clicked friend is read back from the list's adapter by position, giving
                    // the member id and nickname as extras.
                    intent.putExtra("MEMBER_ID", ((PPFriendItem) ((PPCommonAdapter<?>) frndsList.getAdapter()).getItem(itemPos)).getFrnd().getMemberId());
                    intent.putExtra("MEMBER_NAME", ((PPFriendItem) ((PPCommonAdapter<?>) frndsList.getAdapter()).getItem(itemPos)).getFrnd().getNickname());
                    intent.putExtra("APP_ID", appId);
                    intent.putExtra("APP_TITLE", gameName);
                    // Uses the same request code as the leaderboard and achievement screens opened
                    // from setWidget.
                    activity.startActivityForResult(intent, 1123777);
                }
            });
        } else {
            frndsList.setEnabled(false);
        }
    }

    /**
     * A null summary is replaced by a default-constructed one so the three text fields are still
     * formatted.
     */
    private void showSummaryAchv(App appInfo, MemberAchvSummary achvSummary, boolean leaderYn) {
        MemberAchvSummary achvSummaryVO = achvSummary;
        if (achvSummaryVO == null) {
            achvSummaryVO = new MemberAchvSummary();
        }
        Utility.applyFormatArg(achvNumTxt, achvSummaryVO.getAchievedCount());
        Utility.applyFormatArg(achvNumTotalTxt, achvSummaryVO.getTotalCount());
        Utility.applyFormatArg(curPointTxt, achvSummaryVO.getEarnedPoint(), achvSummaryVO.getTotalPoint());

        // Without a leaderboard box above it, the achievement box is the only one, so it and its
        // value table get backgrounds drawn with both edges.
        if (!(leaderYn)) {
            activity.findViewById(R.id.pp_icon_achv_summary).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pp_bg_summary_both));
            View parent = (View) activity.findViewById(R.id.pp_icon_achv_summary_value).getParent();
            parent.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pp_table_both_bg));
        }
    }


    /**
     * rankSummary is the same object as gameInfo.getRankSummary(); setSummary calls this only
     * after checking it is not null.
     */
    private void showSummaryLb(App appInfo, MemberAppInfo gameInfo, MemberRankSummary rankSummary) {
        MemberRankSummary rankSummaryVO = rankSummary;
        // Made visible here because setSummary hides it on loads where the leaderboard block is
        // not shown.
        defaultLeaderBoardTitle.setVisibility(View.VISIBLE);

        // show global rank number
        int globalRank = gameInfo.getRankSummary().getGlobalRank();
        // global rank값이 있는 경우만 표시
        if (globalRank > 0) {
            // The global total and rank together give both the ratio number from
            // convertRankToRatio and the prefix text from getRatioTitle, and both are formatted
            // into the ratio view.
            int globalTotal = gameInfo.getRankSummary().getGlobalTotal();
            int globalRankRatio = Utility.convertRankToRatio(globalRank, globalTotal);
            String ratioPrefix = Utility.getRatioTitle(globalRank, globalTotal, activity.getResources());

            Utility.applyFormatArg(globalRankNumTxt, globalRank);
            Utility.applyFormatArg(globalRankRatioTxt, ratioPrefix, globalRankRatio);

            // The friend-rank label is picked as a plural from the friend total, then the friend
            // rank and total are formatted into it.
            int newQuantity = Utility.getPPQuantity(rankSummaryVO.getFriendTotal());
            friendRankNumTxt.setText(activity.getApplicationContext().getResources().getQuantityText(R.plurals.pp_rank_frnds_prefix, newQuantity));

            Utility.applyFormatArg(friendRankNumTxt, rankSummary.getFriendRank(), rankSummary.getFriendTotal());

        } else {
            // A global rank of zero or less counts as unranked: every child of the value layer is
            // hidden and the "not exist" message is shown instead.
            ViewGroup layer = (ViewGroup) activity.findViewById(R.id.pp_icon_lb_summary_value);
            for (int i = 0; i < layer.getChildCount(); i++)
                layer.getChildAt(i).setVisibility(View.GONE);
            activity.findViewById(R.id.pp_rank_not_exist).setVisibility(View.VISIBLE);
        }

        // 리더보드 기능만 사용하는 경우, 리스트 가로 테두리 shape 그리기
        if (appInfo.getAchievementYn() == YN.N) {
            // This is the leaderboard-only counterpart of the both-edges background that
            // showSummaryAchv applies.
            activity.findViewById(R.id.pp_icon_lb_summary).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pp_bg_summary_both));
            View table_both_bg = (View) activity.findViewById(R.id.pp_icon_lb_summary_value).getParent();
            table_both_bg.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pp_table_both_bg));
        }
    }

    /**
     * Built with the shared snsLoginAdapter, the same one onActivityResult passes to
     * SnsLoginHelper.
     */
    public Dialog getFindFriendDiag() {
        return UIHelper.findFriend(activity, snsLoginAdapter);
    }

    /**
     * Returns the helper's result unchanged, telling the caller whether it consumed this activity
     * result.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return SnsLoginHelper.handleActivityResult(requestCode, resultCode, data, activity, snsLoginAdapter);
    }

    /**
     * Does nothing while the host activity's isLoadingData flag is set, so repeated calls do not
     * start overlapping requests. The flag is set and the splash shown before the request is sent.
     */
    void reloadData() {
        if (!(activity.isLoadingData.get())) {
            activity.isLoadingData.set(true);
            activity.showLoadingSplash();
            PPCore.getInstance().executeCompositeReq(new ApiCallbackAdapter<Map<String, CompositeRespItem>>() {
                @Override
                public void onError(Throwable t) {
                    // A failed request goes straight to the activity's error screen without
                    // passing through the overridable onError.
                    activity.gotoError(t);
                }

                @Override
                public void onSuccess(Map<String, CompositeRespItem> res) {
                    // Any exception while binding, including a missing response entry or a failed
                    // cast, is caught here and routed to the overridable onError.
                    try {
                        CompositeRespItem resItem = null;

                        // Set window bar information
                        resItem = res.get(reqKeyInfo);
                        // App info is handled first because setWidget must run before any view
                        // field is written, and app must be set before the adapter's showArrow
                        // reads it.
                        app = (App) resItem.getResultObject();
                        setWidget();
                        gameName = app.getAppTitle();
                        frontGameTitleTxt.setText(gameName);

                        // The icon is fetched asynchronously at the pixel size of the large game
                        // icon dimension, and the callback sets it on gameIcon when the image
                        // arrives.
                        ImageGetter.getImage(new ImageCallbackAdapter() {
                            @Override
                            public void onLoad(Bitmap image) {
                                gameIcon.setImageBitmap(image);
                            }
                        }, app.getImageUrl(activity.getResources().getDimensionPixelSize(R.dimen.pp_img_gameicon_large)), true);

                        resItem = res.get(reqKeyMem);
                        MemberAppInfo gameInfo = (MemberAppInfo) resItem.getResultObject();

                        resItem = res.get(reqKeyFrnd);
                        PagingList<Friend> friends = (PagingList<Friend>) resItem.getResultObject();
                        // setSummary runs before setGameFriendsList; it attaches the friend list's
                        // click listener or disables the list, based on the app's feature
                        // settings.
                        setSummary(app, gameInfo);
                        setGameFriendsList(friends, gameName);

                        if (useNotice()) {
                            resItem = res.get(reqKeyNotice);
                            setNoticeList((PagingList<Notice>) resItem.getResultObject());
                        }
                        // The leaderboard menu entry is read twice under the same key: once for
                        // the single-leaf check and once for the default board title.
                        resItem = res.get(reqKeyLbMenus);
                        checkLeaderboardMenuCount((List<LeaderboardMenu>) resItem.getResultObject());

                        resItem = res.get(reqKeyLbMenus);
                        getDefaultLeaderBoardTitle((List<LeaderboardMenu>) resItem.getResultObject());

                        // Reached only if every step above succeeded; after an exception the catch
                        // sends control to onError instead.
                        initFinished();
                    } catch (Throwable e) {
                        PPGameInfoController.this.onError(e);
                    }
                }

                // Only a one-entry list is inspected. For a null list or any other size,
                // leaderboardMenu keeps whatever it held before.
                private void checkLeaderboardMenuCount(List<LeaderboardMenu> list) {
                    if (list != null && list.size() == 1) {
                        LeaderboardMenu lbm = list.get(0);
                        if (lbm.isLeaf()) {
                            leaderboardMenu = lbm;
                        } else {
                            leaderboardMenu = null;
                        }
                    }
                }

                // The first menu flagged as default supplies the title. If none is flagged, the
                // title keeps its current text.
                private void getDefaultLeaderBoardTitle(List<LeaderboardMenu> list) {
                    for (LeaderboardMenu lbm : list) {
                        if(lbm.isDefault()) {
                            defaultLeaderBoardTitle.setText(lbm.getMenuName());
                            break;
                        }
                    }
                }
            }, makeRequest(), null);
        }
    }

    /**
     * Default error handling shows the activity's error screen; subclasses may override it.
     */
    void onError(Throwable t) {
        activity.gotoError(t);
    }

    /**
     * A main-tab screen is told that loading is done; a standalone loading activity only stops its
     * splash.
     */
    void initFinished() {
        if (mainActivity != null) {
            mainActivity.initFinished();
        } else {
            activity.stopLoadingSplash();
        }
    }

    /**
     * Only the first notice is shown. Clicking the row opens the full notice list, with the app id
     * passed under "appID".
     */
    void setNoticeList(PagingList<Notice> noticeList) {
        if (noticeList.getList().size() > 0) {
            Notice notice = noticeList.getList().get(0); //첫 1개만 표시
            PPNoticeList.NoticeItem item = new PPNoticeList.NoticeItem(notice);
            noticeTitle.setText(item.getTopString());
            noticeDate.setText(item.getBottomString(activity.getApplicationContext()));
            noticeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity.getApplicationContext(), PPNoticeList.class);
                    intent.putExtra("appID", appId);
                    activity.startActivity(intent);
                }
            });
        } else { // 공지가 한개도 없을경우
            // With no notices, both the container and the section title are hidden.
            noticeContainer.setVisibility(View.GONE);
            activity.findViewById(R.id.pp_noticetitle).setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every successful load, so view lookups, click listeners and the friend adapter are
     * recreated each time.
     */
    void setWidget() {
        gameIcon = (ImageView) activity.findViewById(R.id.pp_main_game_gameicon);
        globalRankNumTxt = (TextView) activity.findViewById(R.id.pp_main_game_rank_global);
        friendRankNumTxt = (TextView) activity.findViewById(R.id.pp_main_game_rank_friends);
        achvNumTxt = (TextView) activity.findViewById(R.id.pp_main_game_achv_done);
        achvNumTotalTxt = (TextView) activity.findViewById(R.id.pp_main_game_achv_all);
        curPointTxt = (TextView) activity.findViewById(R.id.pp_main_game_point_get);
        globalRankRatioTxt = (TextView) activity.findViewById(R.id.pp_main_game_rank_ratio);
        frndsCountSummary = (TextView) activity.findViewById(R.id.pp_main_game_frnd_summary);
        lastPlayedTxt = (TextView) activity.findViewById(R.id.pp_main_game_lastplayed);
        frontGameTitleTxt = (TextView) activity.findViewById(R.id.pp_main_game_title);
        defaultLeaderBoardTitle = (TextView) activity.findViewById(R.id.pp_main_game_default_leaderboard_title);

        activity.findViewById
                (R.id.pp_main_game_frnd_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 친구 찾기 dialog 실행
                activity.showDialog(2);
            }
        });

        // Game friend list
        frndsList = (RoundedRectListView) activity.findViewById(R.id.pp_main_game_friends_listview);
        // After the base row content is set, every row's status image is set to the offline icon.
        frndsAdapter = new PPCommonAdapter<PPFriendItem>(activity, R.layout.pp_row_friend_common) {
            @Override
            protected void setItemContent(int position, View rowView, PPFriendItem item) {
                super.setItemContent(position, rowView, item);
                ImageView statusIcon = (ImageView) rowView.findViewById(R.id.pp_friend_image);
                statusIcon.setImageResource(R.drawable.pp_list_row_friend_offline);
            }

            @Override
            protected boolean showArrow() {
                // The row arrow is hidden only when both achievements and leaderboards are off,
                // matching the disabled list in setSummary.
                return app.getAchievementYn() == YN.N && app.getLeaderboardYn() == YN.N ? false : super.showArrow();
            }
        };
        frndsList.setAdapter(frndsAdapter);
        // Single-choice mode lets the list keep one selected row.
        frndsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        frndsAdapter.setListViewHeightAutoChange(frndsList);

        // Notice widget
        noticeContainer = (LinearLayout) activity.findViewById(R.id.pp_noticecontainer);
        noticeTitle = (TextView) activity.findViewById(R.id.pp_row_notice_title);
        noticeDate = (TextView) activity.findViewById(R.id.pp_row_notice_registered);
        if (useNotice() == false) {
            activity.findViewById(R.id.pp_noticetitle).setVisibility(View.GONE);
            noticeContainer.setVisibility(View.GONE);
        }

        // Shows the container again when notices are on, because setNoticeList may have hidden it
        // during an earlier load with no notices.
        if (useNotice()) {
            noticeContainer.setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.pp_noticetitle).setVisibility(View.GONE);
            noticeContainer.setVisibility(View.GONE);
        }

        // leaderboardMenu is read at click time, so the listener sees the value that onSuccess
        // sets after setWidget returns.
        activity.findViewById(R.id.rankingbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single leaf menu opens that board directly; otherwise the board list opens.
                if (leaderboardMenu != null) {
                    Intent lbIntent = new Intent(activity.getApplicationContext(), PPLeaderBoard.class);
                    lbIntent.putExtra("APP_ID", appId);
                    lbIntent.putExtra("BOARD", leaderboardMenu);
                    lbIntent.putExtra("WHITELABEL", false);
                    activity.startActivityForResult(lbIntent, 1123777);
                } else {
                    // The bar's pressed state is copied onto the value layer before the board list
                    // opens.
                    activity.findViewById(R.id.pp_icon_lb_summary_value).setPressed(v.isPressed());
                    Intent lbIntent = new Intent(activity.getApplicationContext(), PPLeaderBoardList.class);
                    lbIntent.putExtra("APP_ID", appId);
                    activity.startActivityForResult(lbIntent, 1123777);
                }
            }

        });

        // Go to achievement list
        activity.findViewById(R.id.achievementbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 업적 메인 페이지로 이동
                Intent achvIntent = new Intent(activity.getApplicationContext(), PPAchievementMain.class);
                // Opens the achievement main screen for this app, using the same request code as
                // the other screens launched here.
                achvIntent.putExtra("APP_ID", appId);
                activity.startActivityForResult(achvIntent, 1123777);
            }
        });
    }
}
