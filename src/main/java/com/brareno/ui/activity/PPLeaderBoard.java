/*
 * Shows one game leaderboard: a global ranking list, a friend ranking list for email-authenticated
 * members, a footer with the user's rank, and a row of section buttons that switch period or
 * family board. init reads the board from the intent and builds a LeaderboardParam from the
 * county, period and board serials. loadData then fetches either the global ranking alone or a
 * composite request. Responses flow through setGlobalScore and setFriendRankingList into the two
 * adapters. Section taps and district changes rebuild lbParam and reload, and results from the
 * friend, district, login and SNS screens are handled in onActivityResult.
 */
package com.brareno.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.ImageGetter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.WrappedApiCallback;
import com.brareno.core.internal.model.App;
import com.brareno.core.internal.model.ImageCallbackAdapter;
import com.brareno.core.internal.request.CompositeReqItem;
import com.brareno.core.internal.request.CompositeUrlRequest;
import com.brareno.core.internal.request.HttpMethod;
import com.brareno.core.internal.request.RequestFactory;
import com.brareno.core.internal.request.dto.CompositeRespItem;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.District;
import com.brareno.core.model.Leaderboard;
import com.brareno.core.model.LeaderboardMenu;
import com.brareno.core.model.LeaderboardParam;
import com.brareno.core.model.PagingList;
import com.brareno.core.model.PagingParam;
import com.brareno.core.model.Ranker;
import com.brareno.core.model.ScoreBoardEvent;
import com.brareno.core.model.ScoreBoardEventPeriod;
import com.brareno.core.model.Scores;
import com.brareno.core.model.SnsService;
import com.brareno.core.model.YN;
import com.brareno.ui.PPDelegate;
import com.brareno.ui.R;
import com.brareno.ui.activity.login.LoginControllerDataStore;
import com.brareno.ui.activity.login.PPLogin;
import com.brareno.ui.internal.SnsLoginAdapter;
import com.brareno.ui.internal.SnsLoginHelper;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.OnMoreListener;
import com.brareno.ui.widget.PPTitle;
import com.brareno.ui.widget.RoundedRectListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PPLeaderBoard extends PPWhiteLabelSupportingActivity {
	/**
	 * Sentinel county serial meaning "use the area name from PPCore". generateLeaderbodParam and
	 * setLocationBtnText branch on it, and onActivityResult maps district serial -100 back to it.
	 */
	static final int countyCdDefault = -100;
    /**
     * Dialog id used when the user taps their own row; onCreateDialog builds the share
     * confirmation for it.
     */
    final int DIAG_SHARE_SNS = 56;
    PPTitle title;
    Button selectedLocation;
    TextView eventDateTxt;
    BitmapDrawable defaultIcon;
    RoundedRectListView globalList;
    RoundedRectListView friendList;
    TextView globalPlayerCount;
    TextView frndTxt;
    String defaultStr;
    BitmapDrawable loadingIcon;
    Button[] tabs;
    ImageView periodLoadingImage;
    /**
     * Member ids for which the friend screen reported a sent request. The set survives reloads, so
     * setGlobalList can mark those rows again.
     */
    HashSet<Long> hashFriendRequested = new HashSet<Long>();
    HashSet<Long> hashDoneFriend = new HashSet<Long>();
    int tabIndex = 0;
    PPLeaderBoard$PPLBAdapter adapterFrnd;
    PPLeaderBoard$PPLBAdapter adapterGlobal;
    /**
     * Query used by every ranking request. It must be rebuilt with generateLeaderbodParam after
     * countySrl, periodSrl or boardSrl changes, as loadPeriodData and the district result do.
     */
    LeaderboardParam lbParam;
    private PagingList<Ranker> rankers_global;
    private PagingList<Ranker> rankers_friend;

    /**
     * -1 means no period was chosen, so the query leaves it out. setGlobalScore overwrites it with
     * the period the server returned.
     */
    long periodSrl = -1;
    int countySrl = countyCdDefault;
    String areaName = null;
    long boardSrl = -1;
    long appId;
    App app;
    boolean useGeo = false;
    String boardName = "";
    long loggedInMemberId = -1;
    boolean isAnonymous;
    long myRank = -1;
    long totalPlayers = -1;
    ViewSwitcher switcher;
    boolean isLoggedIn;
    boolean isTopOfWhitelabeling = false;
    /**
     * Guards setGeoInfo so the location button is set up once per activity, although
     * setGlobalScore calls it on every load.
     */
    private AtomicBoolean isGeoInfoSet = new AtomicBoolean(false);
    int ACTIVITY_POPUP_LOGIN = 123;

    /**
     * Builds one equal-weight section button. The item's tag is boxed onto the button so the
     * shared click listener can pass it to the select processor, and a button starts selected only
     * when its item reports isDefault.
     */
    private Button createSectionBtn(View.OnClickListener sCl, PPLeaderBoard$SectionItem item, int id) {
        Button b = new Button(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        b.setLayoutParams(lp);
        b.setText(item.getTitle());
        b.setTextAppearance(this.getApplicationContext(), R.style.pp_leaderboard_period_btn_text);
        b.setEllipsize(TextUtils.TruncateAt.END);
        b.setSingleLine(true);
        b.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                this.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.pp_btn_lb_period));
        b.setTag(item.getTag());
        b.setBackgroundResource(id);
        if (item.isDefault()) {
            b.setSelected(true);
        }
        b.setOnClickListener(sCl);
        return b;

    }

    private PPLeaderBoard$BtnSelectProcessor generateBtnProcessor() {
        // Must use the same isTapSonic test as generateSectionItems. In that branch the tags are
        // board serials and change boardSrl; otherwise they are period serials and change
        // periodSrl. Either way loadPeriodData rebuilds lbParam from the new value.
        if (Util.isTapSonic(PPCore.getInstance().getConfig().targetServer, this.appId)) {
            return new PPLeaderBoard$BtnSelectProcessor() {
                @Override
                public void process(long value) {
                    // これまで表示していたのと同じ場合（初期表示、すでに表示している場合も含む）は何もしない
                    if (PPLeaderBoard.this.boardSrl != value) {
                        PPLeaderBoard.this.boardSrl = value;
                        loadPeriodData();
                    }
                }
            };
        }
        return new PPLeaderBoard$BtnSelectProcessor() {
            @Override
            public void process(long value) {
                // これまで表示していたのと同じ場合（初期表示、すでに表示している場合も含む）は何もしない
                if (PPLeaderBoard.this.periodSrl != value) {
                    PPLeaderBoard.this.periodSrl = value;
                    loadPeriodData();
                }

            }
        };

    }

    /**
     * With the default county the query carries the current area name, or county 9999 when PPCore
     * has none; any other county serial is sent as is. periodSrl is sent only when it is zero or
     * more, e.g. countySrl 12, periodSrl -1 and boardSrl 5 give county 12, board 5 and no period.
     */
    private LeaderboardParam generateLeaderbodParam() {
        LeaderboardParam lbParam = new LeaderboardParam();
        switch (countySrl) {
            case countyCdDefault:
                String name = PPCore.getInstance().getAreaName();
                if (name != null) {
                    lbParam.setAddr(name);
                } else {
                    lbParam.setCounty(9999L);
                }
                break;

            default:
                lbParam.setCounty(countySrl);
                break;
        }
        if (periodSrl >= 0) {
            lbParam.setPeriodSrl(periodSrl);
        }
        lbParam.setBoardSrl(boardSrl);
        lbParam.setAppId(appId);
        return lbParam;
    }

    /**
     * Family boards yield board-serial tags; otherwise each period of the board's first event
     * yields a period-serial tag. A null family list yields no items, and setEventHeader then
     * hides the tab row.
     */
    private ArrayList<PPLeaderBoard$SectionItem> generateSectionItems(Scores scores) {
        final ArrayList<PPLeaderBoard$SectionItem> sectionItems = new ArrayList<PPLeaderBoard$SectionItem>();
        if (Util.isTapSonic(PPCore.getInstance().getConfig().targetServer, this.appId)) {
            final List<Leaderboard.FamilyBoard> families = scores.getBoard().getFamilies();
            if (families != null) {
                for (Leaderboard.FamilyBoard f : families) {
                    sectionItems.add(new PPLeaderBoard$FamilySectionItem(this, f, boardSrl));
                }
            }
        } else {
            // Precondition: the board has at least one event, and only the first event's periods
            // become buttons.
            for (ScoreBoardEventPeriod period : ((ScoreBoardEvent) scores.getBoard().getEvents().get(0)).getPeriod()) {
                sectionItems.add(new PPLeaderBoard$PerioidSectionItem(this, period));
            }

        }
        return sectionItems;
    }

    /**
     * Looks up a string resource named pp_lb_period_ plus the period name at run time, e.g. "week"
     * resolves pp_lb_period_week. A name with no matching resource gives id 0, which getString
     * rejects with Resources.NotFoundException.
     */
    final String getPeriodText(String periodName) {
        String sId = "pp_lb_period_" + periodName;
        return getString(getResources().getIdentifier(sId, "string", getApplicationContext().getPackageName()));
    }

    /**
     * Builds the share action sheet. If PPCore reports the chosen service as not connected, SNS
     * login opens first and its result comes back through SnsLoginHelper in onActivityResult.
     * Otherwise the post screen opens and adapter supplies the text.
     */
    private Dialog getPostSnsActionSheet(final SnsLoginAdapter adapter) {
        return UIHelper.makeActionSheet(this,
                R.string.pp_share,
                R.array.pp_share_types,
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index order must match the entries of R.array.pp_share_types: position 0
                        // is facebook, 1 is twitter.
                        SnsService[] services = {
                                SnsService.facebook,
                                SnsService.twitter
                        };

                        final SnsService selectedService = services[which];
                        if (selectedService != null && !PPCore.getInstance().isSnsConnected(selectedService)) {
                            SnsLoginHelper.openSnsLogin(PPLeaderBoard.this, selectedService, 1123401);
                        } else {
                            UIHelper.openSnsPost(PPLeaderBoard.this, selectedService, adapter);
                        }
                    }
                });
    }

    @Override
    int getContentId() {
        return R.layout.pp_leader_board;
    }

    @Override
    public int getFooterId() {
        return R.layout.pp_leader_board_footer;
    }

    /**
     * Both checks need a logged-in member, so a logged-out user is neither; the anonymous flag
     * splits the rest.
     */
    final boolean isAnonyUser() {
        return PPCore.getInstance().isLoggedIn() && PPCore.getInstance().getLoginMember().getAnonymousYn() == YN.Y;
    }

    final boolean isEmailAuthMember() {
        return PPCore.getInstance().isLoggedIn() && PPCore.getInstance().getLoginMember().getAnonymousYn() == YN.N;
    }

    /**
     * Full reload: shows the splash and empties both adapters before fetching. Logged-out users
     * get only the global ranking. Logged-in users get one composite request that carries the
     * global ranking and app info, plus the friend ranking for email members only. isMember is
     * captured before the request, so onSuccess reads the friend entry only when it was requested.
     */
    private void loadData() {
        this.showLoadingSplash();
        adapterGlobal.clear();
        adapterFrnd.clear();

        boolean isMember = isEmailAuthMember();

        if (this.isLoggedIn == false) {
            adapterFrnd.notifyDataSetChanged();
            PPCore.getInstance().listLeaderboardRankInGlobal(new PPLeaderBoard$NonLoggedInUserCallback(this), lbParam, new PagingParam(0));
        } else {
            PPCore.getInstance().executeCompositeReq(new ApiCallbackAdapter<Map<String, CompositeRespItem>>() {
                @Override
                public void onError(Throwable exception) {

                    gotoError(exception);
                }

                @Override
                public void onSuccess(Map<String, CompositeRespItem> result) {
                    // App info feeds getSnsPostContent and is requested only here, because makeReq
                    // receives isInit true.
                    app = (App) result.get(reqKeyApp).getResultObject();

                    if (isMember) {
                        setFriendRankingList((Scores) result.get(reqKeyFrnd).getResultObject());
                    } else {
                        adapterFrnd.clear();
                        adapterFrnd.notifyDataSetChanged();
                    }
                    // setGlobalScore also updates periodSrl, the title, geo state and footer, and
                    // builds the header on its first call.
                    setGlobalScore((Scores) result.get(reqKeyTotal).getResultObject());
                    stopLoadingSplash();
                }
            }, makeReq(isMember, true), null);
        }
    }

    /**
     * Reload after a section tap. It rebuilds lbParam from the new serials, and onPrepare switches
     * the list area to the loading view. Each success or error path ends in stopPeriodLoading, so
     * the ViewSwitcher steps back. Unlike loadData, the composite request leaves out app info and
     * the adapters are not emptied up front, because setGlobalList and setFriendRankingList clear
     * them.
     */
    final void loadPeriodData() {
        lbParam = generateLeaderbodParam();
        if (this.isLoggedIn == false) {
            PPCore.getInstance().listLeaderboardRankInGlobal(new PPLeaderBoard$NonLoggedInUserCallback(this) {
                @Override
                public void onError(Throwable e) {
                    stopPeriodLoading();
                    super.onError(e);
                }

                @Override
                public void onPrepare() {
                    showPeriodLoading();
                    friendList.setVisibility(View.GONE);
                    globalList.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(Scores result) {
                    super.onSuccess(result);
                    stopPeriodLoading();
                }
            }, lbParam, new PagingParam(0));
        } else {
            CompositeUrlRequest reqForComposite = makeReq(this.isEmailAuthMember(), false);
            PPCore.getInstance().executeCompositeReq(new ApiCallbackAdapter<Map<String, CompositeRespItem>>() {
                @Override
                public void onError(Throwable exception) {
                    stopPeriodLoading();
                    gotoError(exception);
                }

                @Override
                public void onPrepare() {
                    showPeriodLoading();
                }

                @Override
                public void onSuccess(Map<String, CompositeRespItem> result) {

                    if (isEmailAuthMember()) {
                        setFriendRankingList((Scores) result.get(reqKeyFrnd).getResultObject());
                    }
                    setGlobalScore((Scores) result.get(reqKeyTotal).getResultObject());

                    final ScrollView view = (ScrollView) findViewById(R.id.pp_loaded);
                    // The scroll is posted so it runs after the pending view updates. Smooth
                    // scrolling is turned off first, so the jump to the top is immediate.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setSmoothScrollingEnabled(false);
                            view.scrollTo(0, 0);
                        }
                    });
                    stopPeriodLoading();
                    frndTxt.requestFocus();
                }
            }, reqForComposite, null);
        }
    }

    /**
     * Each key ties a composite request item to its entry in the response map. makeReq and both
     * response handlers must use the same strings.
     */
    final String reqKeyTotal = "total";
    final String reqKeyFrnd = "frnd";

    final String reqKeyApp = "app";

    /**
     * All items share one parameter map built from lbParam plus page 0. The global ranking is
     * always sent, the friend ranking when isMember is set, and app info when isInit is set, e.g.
     * makeReq(false, true) sends total and app, and makeReq(true, false) sends total and frnd.
     */
    private CompositeUrlRequest makeReq(boolean isMember, boolean isInit) {
        CompositeUrlRequest reqForComposite = new CompositeUrlRequest(HttpMethod.GET);

        PagingParam pagingParam = new PagingParam(0);
        Map<String, Object> paramMap = lbParam.toMap();
        paramMap.putAll(pagingParam.toMap());

        reqForComposite.addReqItem(new CompositeReqItem(reqKeyTotal, RequestFactory.APP_LB_GLOBAL_LOGIN, paramMap));
        if (isMember) {
            reqForComposite.addReqItem(new CompositeReqItem(reqKeyFrnd, RequestFactory.APP_LB_FRIEND, paramMap));
        }
        if (isInit) {
            reqForComposite.addReqItem(new CompositeReqItem(reqKeyApp, RequestFactory.APP_INFO,
                    Util.newMap("app_id", Long.valueOf(appId), "device_cd", "ANDROID")));
        }

        return reqForComposite;
    }

    /**
     * The current county goes to the district screen, and its result is handled under request code
     * 1123304 in onActivityResult.
     */
    final void openSelectDistrictActivity() {
        Intent intent = new Intent(this, PPSelectDistrict.class);
        intent.putExtra("county_srl", countySrl);
        intent.putExtra("WHITELABEL", isWhiteLabel);
        this.startActivityForResult(intent, 1123304);
    }

    /**
     * With an active event only the event date range is shown, and no section buttons are built.
     * Otherwise the row is hidden when there are fewer than two periods, or, in the isTapSonic
     * case, no family boards, so a single family board still gets a button. End buttons get end
     * backgrounds, e.g. three items use segment1, segment2 and segment3, and a lone item uses
     * segment1.
     */
    private void setEventHeader(final Scores scores) {
        final ScoreBoardEvent event = scores.getBoard().getActiveEvent();
        final LinearLayout layout = (LinearLayout) findViewById(R.id.pp_lb_event_tab);
        if (event != null) {
            // ### イベント開催中
            Utility.applyFormatArg(eventDateTxt, event.getStartDate(), event.getEndDate());
            eventDateTxt.setVisibility(View.VISIBLE);
        } else {
            setTitle(boardName);
            final ArrayList<PPLeaderBoard$SectionItem> items = generateSectionItems(scores);
            final PPLeaderBoard$BtnSelectProcessor processor = generateBtnProcessor();

            if (!Util.isTapSonic(PPCore.getInstance().getConfig().targetServer, this.appId) && items.size() < 2) {
                layout.setVisibility(View.GONE);
            } else if (Util.isTapSonic(PPCore.getInstance().getConfig().targetServer, this.appId) && items.size() == 0) {
                layout.setVisibility(View.GONE);
            } else {
                final int len = items.size();
                tabs = new Button[len];
                View.OnClickListener sCl = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All buttons share tabs, so only the tapped one stays selected before the
                        // processor runs.
                        for (Button b : tabs) {
                            b.setSelected(b == v);
                        }
                        processor.process((Long) v.getTag());
                    }
                };
                for (int i = 0; i < len; i++) {
                    PPLeaderBoard$SectionItem item = items.get(i);
                    int bg = R.drawable.pp_segment2;
                    if (i == 0) {
                        bg = R.drawable.pp_segment1;
                    } else if (i == len - 1) {
                        bg = R.drawable.pp_segment3;
                    }
                    Button b = createSectionBtn(sCl, item, bg);
                    tabs[i] = b;
                    layout.addView(b);
                }
                layout.invalidate();

            }
        }
    }

    /**
     * Shows the footer only when the server reports a positive rank. The ratio texts come from the
     * myRank and totalPlayers arguments, which callers take from the same Scores. The profile
     * image loads only for a logged-in member and is scaled to the footer image view's current
     * height and width.
     */
    final void setFooter(Scores scores, long myRank, long totalPlayers) {
        if (scores.getMyRanking() > 0) {
            // user has my ranking info
            ((TextView) findViewById(R.id.pp_lb_footer_rank)).setText(scores.getMyRanking() + getString(R.string.pp_rank)
                    + "\n" + scores.getMyScoreFmt() + scores.getUnit());
            ((TextView) findViewById(R.id.pp_lb_footer_top)).setText(Utility.getRatioTitle(myRank, totalPlayers, getResources()));
            TextView tv = (TextView) findViewById(R.id.pp_lb_footer_rate);

            Utility.applyFormatArg(tv, Utility.convertRankToRatio(myRank, totalPlayers));

            this.findViewById(R.id.pp_title_screen_footer).setVisibility(View.VISIBLE);

            if (PPCore.getInstance().isLoggedIn()) {
                ImageGetter.getImage(new ImageCallbackAdapter() {
                            @Override
                            public void onLoad(Bitmap image) {
                                ImageView frameLayout = (ImageView) findViewById(R.id.pp_lb_footer_image);

                                BitmapDrawable drawable = new BitmapDrawable(ImageGetter.resize(image, null,
                                        new int[] {
                                                frameLayout.getHeight(),
                                                frameLayout.getWidth()
                                        }));
                                frameLayout.setBackgroundDrawable(drawable);
                            }
                        },

                        PPCore.getInstance().getLoginMember().getProfileImgUrl(), true);
            }
        } else {
            this.findViewById(R.id.pp_title_screen_footer).setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the friend list with the first page and installs a paging listener that appends
     * later pages. The plural label chosen from the total is stored as frndTxt's tag before
     * Utility.applyFormatArg receives the total for that view.
     */
    final void setFriendRankingList(Scores scores) {
        String btnStr = getApplicationContext().getResources().getQuantityString(R.plurals.pp_rankinginfriends,
                Utility.getPPQuantity(scores.getRankers().getTotal()));
        frndTxt.setTag(btnStr);

        rankers_friend = scores.getRankers();
        final String unit = scores.getUnit();
        adapterFrnd.clear();
        for (Ranker a : rankers_friend.getList()) {
            adapterFrnd.add(new PPLeaderBoard$RankingMember(this, a, scores.getUnit()));
        }

        // nextPageParam of the first page starts the paging. Each onMore request reuses the
        // current lbParam, so later pages follow the shown board, period and county.
        adapterFrnd.setPagingParam(rankers_friend.nextPageParam());
        adapterFrnd.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMore(PagingParam p) {
                final WrappedApiCallback<PagingList<Ranker>, Scores> callback = new WrappedApiCallback<PagingList<Ranker>, Scores>(
                        adapterFrnd.new MoreApiCallback<Ranker>() {
                            @Override
                            public void addItem(List<Ranker> result) {
                                for (Ranker ranker : result) {
                                    // Rows from later pages ranked 1000 or more are dropped; the
                                    // first page is added without this filter.
                                    if (checkLimit(ranker)) {
                                        adapterFrnd.add(new PPLeaderBoard$RankingMember(PPLeaderBoard.this, ranker, unit));
                                    }
                                }
                            }
                        }) {
                    @Override
                    public void onSuccess(Scores result) {
                        // Unwraps the Scores response to its ranker page so the adapter's paging
                        // callback gets the list type it expects.
                        getOrignial().onSuccess(result.getRankers());
                    }
                };
                PPCore.getInstance().listFriendRanking(callback, lbParam, p);
            }
        });
        adapterFrnd.notifyDataSetChanged();

        Utility.applyFormatArg(frndTxt, Long.valueOf(scores.getRankers().getTotal()));
    }

    boolean checkLimit(Ranker ranker) {
        return ranker.getRanking() < 1000;
    }

    /**
     * getAndSet flips the flag atomically, so only the first call does the work. The starting
     * county follows whether PPCore knows an area name: countyCdDefault when it does, 9999 when it
     * does not, the same fallback generateLeaderbodParam applies.
     */
    private void setGeoInfo() {
        if (!this.isGeoInfoSet.getAndSet(true)) {
            this.selectedLocation.setVisibility(View.VISIBLE);
            areaName = PPCore.getInstance().getAreaName();
            if (areaName != null) {
                countySrl = countyCdDefault;
            } else {
                countySrl = 9999;
            }

            this.selectedLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSelectDistrictActivity();
                }
            });
        }
    }

    /**
     * Rebuilds the global list from the first page. Friend requests remembered in
     * hashFriendRequested are applied again. Paging is wired as in the friend list, but each extra
     * page also refreshes the footer. The empty view is toggled on the server total, e.g. a total
     * of 0 shows pp_empty.
     */
    private void setGlobalList(Scores scores, long myRank, long totalPlayers) {
        String btnStr = getApplicationContext().getResources().getQuantityString(R.plurals.pp_rankingintotal,
                Utility.getPPQuantity(totalPlayers));
        this.globalPlayerCount.setText(String.format(btnStr, totalPlayers));

        rankers_global = scores.getRankers();
        final String unit = scores.getUnit();
        this.adapterGlobal.clear();
        hashDoneFriend.clear();
        for (Ranker a : rankers_global.getList()) {
            PPLeaderBoard$RankingMember m = new PPLeaderBoard$RankingMember(this, a, scores.getUnit());
            if (hashFriendRequested.size() > 0 && hashFriendRequested.contains(m.getRanker().getMemberId())) {
                m.setFriendRequested(true);
            }
            this.adapterGlobal.add(m);
        }
        this.adapterGlobal.setPagingParam(rankers_global.nextPageParam());
        this.adapterGlobal.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMore(PagingParam p) {

                final WrappedApiCallback<PagingList<Ranker>, Scores> callback = new WrappedApiCallback<PagingList<Ranker>, Scores>(
                        adapterGlobal.new MoreApiCallback<Ranker>() {
                            @Override
                            public void addItem(List<Ranker> result) {
                                for (Ranker ranker : result) {
                                    if (checkLimit(ranker)) {
                                        adapterGlobal.add(new PPLeaderBoard$RankingMember(PPLeaderBoard.this, ranker, unit));
                                    }
                                }
                            }
                        }) {
                    @Override
                    public void onSuccess(Scores result) {
                        getOrignial().onSuccess(result.getRankers());
                        setFooter(result, result.getMyRanking(), result.getRankers().getTotal());
                    }
                };
                PPCore.getInstance().listLeaderboardRankInGlobal(callback, lbParam, p);
            }
        });

        adapterGlobal.notifyDataSetChanged();
        if (scores.getRankers().getTotal() < 1) {
            ((LinearLayout) findViewById(R.id.pp_empty)).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.pp_empty).setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every global ranking response. It stores the rank, the total and the server's
     * periodSrl, so the next section tap is compared with the period actually shown.
     */
    final void setGlobalScore(Scores scores) {
        myRank = scores.getMyRanking();
        totalPlayers = scores.getRankers().getTotal();
        periodSrl = scores.getPeriodSrl();
        setGlobalList(scores, myRank, totalPlayers);
        useGeo = YN.getBoolean(scores.getBoard().getUseGeoYn());
        boardName = scores.getBoard().getName();
        if (useGeo) {
            setGeoInfo();
        }
        setTitle(boardName);

        // headerLoaded keeps the section buttons from being built again on later loads, which
        // would add a second set to the tab layout.
        if (!headerLoaded) {
            setEventHeader(scores);
            headerLoaded = true;
        }

        if (useGeo) {
            // The button text comes from the response only for the default county or 9999. Other
            // counties keep the text set from the district result.
            if (countySrl == 9999 || countySrl == countyCdDefault) {
                setLocationBtnText(scores.getCountyName(), null);
            }
        }
        setFooter(scores, myRank, totalPlayers);
    }

    /**
     * Picks the label from countySrl: -100 gives the current-position label, 0 the global label,
     * 9999 the county name alone, and any other value the county name plus area, e.g. "X" and "Y"
     * give "X Y". Every case except the default county with no known area name is then wrapped in
     * the leaderboard name format.
     */
    private void setLocationBtnText(String countyName, String areaName) {
        switch (countySrl) {
            case -100:
                areaName = getString(R.string.pp_district_current_position_f, Utility.getAreaNameTxt(getResources()));
                break;
            case 0:
                areaName = getString(R.string.pp_district_global);
                break;
            case 9999:
                areaName = countyName;
                break;
            default:
                areaName = countyName + " " + areaName;
                break;
        }

        if (this.countySrl == countyCdDefault && PPCore.getInstance().getAreaName() == null) {}
        else {
            areaName = getString(R.string.pp_leaderboardname_format, areaName);
        }
        this.selectedLocation.setText(areaName);
    }

    /**
     * Anonymous users get a visible sign-up button, and the share button is relabelled to open
     * login. Both buttons store the current member id first, so onActivityResult can tell whether
     * login changed the member. Email members get the share action sheet, dialog 3. Logged-out
     * users keep the button as the layout defines it.
     */
    private void setShareButton() {
        final Button ratingBtn = ((Button) findViewById(R.id.pp_lb_footer_share));
        if (isAnonyUser()) {
            Button btnSignUp = (Button) findViewById(R.id.pp_signup);
            btnSignUp.setVisibility(View.VISIBLE);
            btnSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginControllerDataStore.setMemberSettingBeforeMemberId(PPCore.getInstance().getLoginMember().getMemberId());
                    startActivityForResult(
                            new Intent(getApplicationContext(), PPLogin.class),
                            ACTIVITY_POPUP_LOGIN);
                }
            });

            ratingBtn.setText(getString(R.string.pp_profile_change));
            ratingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginControllerDataStore.setMemberSettingBeforeMemberId(PPCore.getInstance().getLoginMember().getMemberId());
                    startActivityForResult(
                            new Intent(getApplicationContext(), PPLogin.class),
                            ACTIVITY_POPUP_LOGIN);
                }
            });
        } else if (isEmailAuthMember()) {
            ratingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(3);
                }
            });
        }
    }

    /**
     * Looks up the views and creates both adapters. It must run before anything that uses them,
     * which is why init calls it first. The period tab layout is inflated and inserted at the top
     * of the main screen, and each list gets its own click listener with isGlobal set to match.
     */
    private void setWidget() {

        title = (PPTitle) findViewById(R.id.pp_title);

        defaultStr = "%,d%s";
        loadingIcon = Utility.getBitmapDrawable(R.drawable.pp_loading_icon_small, getResources());
        defaultIcon = Utility.getBitmapDrawable(R.drawable.pp_user_icon_small, getResources());

        LayoutInflater factory = LayoutInflater.from(getApplicationContext());
        View tabs = factory.inflate(R.layout.pp_leader_board_period_tab, null);
        ((ViewGroup) findViewById(R.id.pp_title_screen_main)).addView(tabs, 0);

        eventDateTxt = (TextView) findViewById(R.id.pp_lb_evnt_date);
        selectedLocation = (Button) findViewById(R.id.selectedlocation);
        globalPlayerCount = (TextView) findViewById(R.id.pp_lb_rank_txt_total);
        frndTxt = (TextView) findViewById(R.id.pp_lb_rank_txt_frnd);
        switcher = (ViewSwitcher) findViewById(R.id.pp_lb_sub_period);
        ((LinearLayout) findViewById(R.id.pp_title_screen_content)).setPadding(
                ((LinearLayout) findViewById(R.id.pp_title_screen_content)).getPaddingLeft(),
                ((LinearLayout) findViewById(R.id.pp_title_screen_content)).getPaddingTop(),
                ((LinearLayout) findViewById(R.id.pp_title_screen_content)).getPaddingRight(),
                0);

        setShareButton();

        PPLeaderBoard$OnItemClickListenerEx globalMemberClick = new PPLeaderBoard$OnItemClickListenerEx(this);
        PPLeaderBoard$OnItemClickListenerEx frndMemberClick = new PPLeaderBoard$OnItemClickListenerEx(this);
        frndMemberClick.isGlobal = false;
        globalMemberClick.isGlobal = true;

        friendList = ((RoundedRectListView) findViewById(R.id.pp_lb_rank_friend_list));
        adapterFrnd = new PPLeaderBoard$PPLBAdapter(this.getApplicationContext());
        friendList.setAdapter(adapterFrnd);
        adapterFrnd.setListViewHeightAutoChange(friendList);
        adapterFrnd.addEmptyGoneView(frndTxt);
        friendList.setOnItemClickListener(frndMemberClick);

        globalList = ((RoundedRectListView) findViewById(R.id.pp_lb_rank_total_list));
        adapterGlobal = new PPLeaderBoard$PPLBAdapter(this.getApplicationContext());
        globalList.setAdapter(adapterGlobal);

        adapterGlobal.setListViewHeightAutoChange(globalList);
        adapterGlobal.addEmptyGoneView(globalPlayerCount);
        globalList.setOnItemClickListener(globalMemberClick);

        View contentScreen = findViewById(R.id.pp_title_screen_content);
        contentScreen.setPadding(0, contentScreen.getPaddingTop(), 0, contentScreen.getPaddingBottom());

    }

    /**
     * Reads APP_ID and either a LeaderboardMenu under BOARD or a bare BOARD_SRL, records the
     * logged-in member id, then builds lbParam and loads. The intent must carry extras, since
     * getLong is called on the bundle directly.
     */
    @Override
    void init() {
        setWidget();
        appId = getIntent().getExtras().getLong("APP_ID");
        LeaderboardMenu lbMenu = (LeaderboardMenu) getIntent().getExtras().get("BOARD");

        if (lbMenu != null) {
            boardSrl = lbMenu.getBoardSrl();
            useGeo = lbMenu.isUseGeo();
            boardName = lbMenu.getMenuName();

            setTitle(boardName);

        } else {
            boardSrl = getIntent().getExtras().getLong("BOARD_SRL");
            setTitle(getString(R.string.pp_leaderboard));
        }

        if (PPCore.getInstance().isLoggedIn()) {
            loggedInMemberId = PPCore.getInstance().getMemerId();
        }
        lbParam = generateLeaderbodParam();
        loadData();
    }

    @Override
    boolean isTopOfWhiteLabeling() {
        return isTopOfWhitelabeling;
    }

    /**
     * A login popup result exits to the game when the member id changed or the member is no longer
     * anonymous. Other results go to SnsLoginHelper first, and if it handles them nothing else
     * runs. The remaining OK results are dispatched on request code. The friend-info result is
     * applied whatever its result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACTIVITY_POPUP_LOGIN) {
            super.onActivityResult(requestCode, resultCode, data);
            boolean reload = LoginControllerDataStore.getMemberSettingBeforeMemberId() != PPCore.getInstance().getLoginMember()
                    .getMemberId();
            reload = reload || PPCore.getInstance().getLoginMember().getAnonymousYn() == YN.N;
            if (reload) {
                UIHelper.exitToGame(this);
            }
        } else {
            if (SnsLoginHelper.handleActivityResult(requestCode, resultCode, data, this, snsLoginCb)) {
                return;
            }
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 1123304:
                        // District serials -100, 0 and 9999 set countySrl directly; any other
                        // takes the district's county serial. The button text is updated before
                        // lbParam is rebuilt and the data reloads.
                        District district = ((District) data.getExtras().getSerializable("county"));
                        this.countySrl = district.getCountySrl();
                        switch (district.getDistrictSrl()) {
                            case -100:
                                countySrl = countyCdDefault;
                                setLocationBtnText(null, null);
                                break;
                            case 0:
                                countySrl = 0;
                                setLocationBtnText(district.getDistrictName(), null);
                                break;
                            case 9999:
                                countySrl = 9999;
                                setLocationBtnText(district.getDistrictName(), null);
                                break;
                            default:
                                countySrl = district.getCountySrl();
                                setLocationBtnText(district.getDistrictName(), district.getCountyName());
                                break;
                        }
                        lbParam = generateLeaderbodParam();
                        loadData();
                        break;
                    case 1123923:
                        exit(this, false);
                        UIHelper.openDashboard(this);
                        break;

                    case 1123922:
                        startActivityForResult(new Intent(this, PPFriendsFriends.class),
                                1123777);
                        exit(this, false);
                        break;

                    case 1123929:
                        showDialog(3);
                        break;
                    case 1123928:
                        TextView nickName = ((TextView) findViewById(R.id.pp_top_status_text));
                        if (nickName != null) {
                            try {
                                nickName.setText(UIHelper.getUserName(getApplicationContext()));
                            } catch (Exception e) {
                            }
                        }
                        loadData();
                        break;

                }
            }

            super.onActivityResult(requestCode, resultCode, data);

            // Uses the list position sent by OnItemClickListenerEx to update that global row. A
            // nonzero REQUEST_FRIEND id is remembered and marks the row as pending, and a nonzero
            // DONE_REQUEST_FRIEND marks it as a friend. The list redraws only if either id was
            // set.
            if (requestCode == 1124002) {
                if (data != null) {
                    int listPosition = data.getIntExtra("LIST_POSITION", -1);
                    if (listPosition >= 0) {
                        long requestedId = data.getLongExtra("REQUEST_FRIEND", 0);
                        if (requestedId != 0) {
                            hashFriendRequested.add(requestedId);
                        }
                        long doneId = data.getLongExtra("DONE_REQUEST_FRIEND", 0);
                        if (doneId != 0) {
                            hashDoneFriend.add(doneId);
                        }
                        PPLeaderBoard$RankingMember rm = (PPLeaderBoard$RankingMember) adapterGlobal.getItem(listPosition);
                        if (rm != null) {
                            if (requestedId != 0) {
                                rm.setFriendRequested(true);
                            }
                            if (doneId != 0L) {
                                rm.setIsDoneFriend(true);
                            }
                            if (requestedId != 0 || doneId != 0L) {
                                adapterGlobal.notifyDataSetChanged();
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * isLoggedIn is sampled once here, so a later login does not change which request path
     * loadData takes. If Utility.checkValidInstance fails, the activity finishes right after
     * creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PPCore.getInstance() != null) {
            isAnonymous = isAnonyUser();
            isLoggedIn = PPCore.getInstance().isLoggedIn();
        }
        super.onCreate(savedInstanceState);
        if (Utility.checkValidInstance(true) == false) {
            finish();
        } else {
            if (getIntent().getExtras() != null) {
                isTopOfWhitelabeling = getIntent().getExtras().getBoolean("WHITELABEL_TOP", false);
            }
        }
    }

    /**
     * Dialog ids: 3 is the share action sheet and 2 the friend finder. DIAG_SHARE_SNS is a
     * confirmation whose positive button sends anonymous users to login and everyone else to the
     * share sheet.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 3:
                return getPostSnsActionSheet(snsLoginCb);
            case 2:
                return UIHelper.findFriend(this, snsLoginCb);
            case DIAG_SHARE_SNS:
                return UIHelper.makeConfirmDiag(this, getString(R.string.pp_share_sns_confirm), true,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        if (isAnonyUser()) {
                                            LoginControllerDataStore.setMemberSettingBeforeMemberId(PPCore.getInstance().getLoginMember().getMemberId());
                                            startActivityForResult(
                                                    new Intent(getApplicationContext(), PPLogin.class),
                                                    ACTIVITY_POPUP_LOGIN);
                                        } else {
                                            showDialog(3);
                                        }
                                        break;
                                }
                            }
                        }, R.string.pp_confirm);

            default:
                return super.onCreateDialog(id);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void reloadData() {
        loadData();
    }

    /**
     * Shared SNS callback. Anonymous users leave this activity when they move to the find or post
     * screen, and the post text is built from the app info and the user's rank.
     */
    private SnsLoginAdapter snsLoginCb = new SnsLoginAdapter() {

        @Override
        public void onMoveToFindScreen() {
            if (isAnonymous) {
                exit(PPLeaderBoard.this, false);
            }
        }

        @Override
        public String getSnsPostContent() {
            String str = "";
            // Returns empty text until app info has loaded and the user has a positive rank. The
            // lower-half wording is chosen when Utility.getAbsRatio exceeds 50, and the upper
            // wording otherwise, including exactly 50.
            if (app != null && myRank > 0) {
                int resId = Utility.getAbsRatio(myRank, totalPlayers) > 50 ? R.string.pp_post_sns_lb_lower
                        : R.string.pp_post_sns_lb_upper;
                str = getString(resId, app.getAppTitle(),
                        myRank, Utility.getRatioTitle(myRank, totalPlayers, getResources()),
                        Utility.convertRankToRatio(myRank, totalPlayers), app.getShortShopUrl());
            }
            return str;
        }

        @Override
        public void onMoveToPostScreen() {
            if (isAnonymous) {
                exit(PPLeaderBoard.this, false);
            }
        }
    };

    /**
     * Must be paired with stopPeriodLoading: each call moves the ViewSwitcher one child forward,
     * and the stop call moves it back and scrolls to the top.
     */
    protected void showPeriodLoading() {
        this.switcher.showNext();
        this.findViewById(R.id.pp_lb_sub_period).requestLayout();
    }

    protected void stopPeriodLoading() {
        this.findViewById(R.id.pp_lb_sub_data).invalidate();
        this.switcher.showPrevious();
        this.scrollToTop();
    }

    boolean headerLoaded = false;

    @Override
    boolean useFooter() {
        return true;
    }

    @Override
    PPDelegate.UIType getWhiteLabelType() {
        return PPDelegate.UIType.LEADERBOARD;
    }

}
