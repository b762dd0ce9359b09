/*
 * Shows another member's profile in one of two modes, chosen from launch intent extras. For a
 * non-friend it loads only member data through listMembers and offers a friend-request button. For
 * a friend it sends one composite GET with four sub-requests: friend info with achievements,
 * common games, friend-only games and friends of friends. It then fills three list adapters and an
 * achievement widget from the replies. init reads the extras and calls initUI, which sets up views
 * and listeners for the current mode and ends with reloadData. Request-result dialogs store a
 * Bundle that onBackPressed returns with RESULT_OK, and a successful deletion finishes with result
 * code 1123888.
 */
package com.brareno.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.App;
import com.brareno.core.internal.model.FriendInfo;
import com.brareno.core.internal.model.FriendRequestResult;
import com.brareno.core.internal.model.MemberInfo;
import com.brareno.core.internal.request.CompositeReqItem;
import com.brareno.core.internal.request.CompositeUrlRequest;
import com.brareno.core.internal.request.HttpMethod;
import com.brareno.core.internal.request.RequestFactory;
import com.brareno.core.internal.request.dto.CompositeRespItem;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.Friend;
import com.brareno.core.model.MemberAchvSummary;
import com.brareno.core.model.PagingList;
import com.brareno.core.model.PagingParam;
import com.brareno.core.model.YN;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.OnMoreListener;
import com.brareno.ui.widget.PPAchievementInfo;
import com.brareno.ui.widget.PPFriendRequestAdapter;
import com.brareno.ui.widget.PPFriendRequestItem;
import com.brareno.ui.widget.PPGameAdapter;
import com.brareno.ui.widget.PPGameAdapterForMemberShipApp;
import com.brareno.ui.widget.PPPlayerInfo;
import com.brareno.ui.widget.RoundedRectListView;
import com.brareno.ui.widget.image.PPImageCallback;
import com.brareno.ui.widget.image.PPUrlImage;

import java.util.List;
import java.util.Map;

public class PPFriendInfo extends PPTitleActivity {

    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog; with managed dialogs,
     * onCreateDialog builds each id's dialog once and later calls reuse it, so the dismiss
     * listeners attached there stay in effect.
     */
    final int DIAG_DELETE_FRIEND = 28;
    final int DIAG_REQUEST_FRIEND_RESULT_1 = 29;
    final int DIAG_REQUEST_FRIEND_RESULT_2 = 30;
    final int DIAG_REQUEST_FRIEND_FAIL = 31;
    /**
     * Starts as the MEMBER_NAME extra and is overwritten with the server nickname once member or
     * friend data loads; the title set in init is not updated afterwards.
     */
    String friendName;
    long friendId;
    boolean isFriendRequested;
    Button deleteFrndBtn;
    PPGameAdapter exclusiveGameAdapter;
    private RoundedRectListView exclusiveGameLv;

    PPGameAdapterForMemberShipApp commonGameAdapter;
    private RoundedRectListView commonGameLv;
    /**
     * True selects the non-friend layout and the listMembers path in reloadData; an auto-accepted
     * friend request sets it to false and rebuilds the screen in friend mode.
     */
    boolean isNotFriendOfLoginUser;
    PPFriendRequestAdapter adapterFrndFrnds;
    RoundedRectListView frndFrndList;
    TextView frndOfFrndCountTv;
    PPAchievementInfo achvInfo;
    Button requestFriendBtn;
    Button sendMsgBtn;
    /**
     * Holds the server's friends-of-friends total rather than the adapter's row count, so the
     * header can show a total larger than the rows loaded so far; it is read by the adapter's
     * data-set observer on every change.
     */
    long frndOfFrndCountValue = 0;
    /**
     * Defaults to -1 when LIST_POSITION is absent and is echoed back unchanged under the same key
     * in resultExtras.
     */
    int previousListPosition;
    /**
     * Stays null until a request-result dialog is dismissed; only a non-null value makes
     * onBackPressed return RESULT_OK with these extras.
     */
    Bundle resultExtras;

    /**
     * Keys that tie each composite sub-request in makeReq to its entry in the response map read in
     * reloadData; both places must use the same strings.
     */
    final String reqIdFrnd = "frnd";
    final String reqIdCommonGame = "frnd_common";
    final String reqIdUniqGame = "frnd_uniq";
    final String reqIdFrndFrnd = "frnd_frnd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When checkValidInstance(true) reports false, the activity is told to finish.
        boolean result = Utility.checkValidInstance(true);
        if (!result) {
            finish();
        }
    }

    @Override
    int getContentId() {
        return R.layout.pp_friend_info;
    }

    @Override
    void init() {
        // Reads straight from getExtras(), so the launching intent must carry extras or these
        // lines fail.
        friendName = getIntent().getExtras().getString("MEMBER_NAME");
        this.setTitle(friendName);
        friendId = getIntent().getExtras().getLong("MEMBER_ID");
        isNotFriendOfLoginUser = getIntent().getExtras().getBoolean("IS_FRIEND");
        isFriendRequested = getIntent().getExtras().getBoolean("IS_FRIEND_REQUESTED");
        // Read before the inversion below, because IS_FRIEND arrives with the opposite meaning of
        // isNotFriendOfLoginUser.
        previousListPosition = getIntent().getExtras().getInt("LIST_POSITION", -1);

        // The IS_FRIEND extra is inverted to get the "not a friend" flag
        isNotFriendOfLoginUser = !isNotFriendOfLoginUser;

        initUI();
    }

    @Override
    public void onBackPressed() {
        if (resultExtras != null) {
            // The intent only carries resultExtras back to the caller; when no result dialog was
            // dismissed, no result is set and the default applies.
            Intent intent = new Intent(getApplicationContext(), PPFriendInfo.class);
            intent.putExtras(resultExtras);
            setResult(Activity.RESULT_OK, intent);
        }

        // The result must be set before super.onBackPressed() finishes the activity, or the caller
        // never receives it.
        super.onBackPressed();
    }

    /**
     * Runs from init and again after an auto-accepted request; the second run builds new adapters
     * and listeners for friend mode and ends with a fresh reloadData.
     */
    final void initUI() {

        requestFriendBtn = (Button) findViewById(R.id.pp_send_friend_request_to);
        sendMsgBtn = (Button) findViewById(R.id.pp_send_message_to);

        LinearLayout reqTv = (LinearLayout) findViewById(R.id.pp_friend_addition_info_guide);
        LinearLayout frndTv = (LinearLayout) findViewById(R.id.pp_friend_addition_info);
        if (isNotFriendOfLoginUser) { // Not friend. -> 친구신청
            requestFriendBtn.setVisibility(View.VISIBLE);
            sendMsgBtn.setVisibility(View.GONE);
            reqTv.setVisibility(View.VISIBLE);
            frndTv.setVisibility(View.GONE);
        } else { // Friend.
            requestFriendBtn.setVisibility(View.GONE);
            sendMsgBtn.setVisibility(View.VISIBLE);
            reqTv.setVisibility(View.GONE);
            frndTv.setVisibility(View.VISIBLE);
        }

        // 보여지는 부분 다르게
        if (isNotFriendOfLoginUser) { // Not friend.
            // A request already pending at launch gets the same disabled grey styling that a
            // successful non-auto-accepted request applies later.
            if (isFriendRequested) {
                requestFriendBtn.setText(R.string.pp_friend_info_friend_request_disable_btn);
                requestFriendBtn.setBackgroundResource(R.drawable.pp_btn_black);
                requestFriendBtn.setTextColor(getResources().getColor(R.color.pp_text_row_grey));
                requestFriendBtn.setEnabled(false);
            }

            TextView guide = (TextView) findViewById(R.id.pp_request_friend_guide);
            Utility.applyFormatArg(guide, friendName);

            requestFriendBtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    PPCore.getInstance().friendRequestDetail(
                            new ApiCallbackAdapter<FriendRequestResult>() {

                                @Override
                                public void onPrepare() {
                                    // Nothing to do
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showDialog(DIAG_REQUEST_FRIEND_FAIL);
                                }

                                @Override
                                public void onSuccess(FriendRequestResult resultType) {
                                    // A false isResult shows the failure dialog; an auto-accepted
                                    // request switches to friend mode at once, and any other
                                    // success only disables the button while the request waits.
                                    if (resultType.isResult()) {
                                        if (resultType.isAutoAccept()) {
                                            showDialog(DIAG_REQUEST_FRIEND_RESULT_2);

                                            // The flag must change before initUI, because initUI
                                            // and reloadData choose the layout and the loading
                                            // path from it.
                                            isNotFriendOfLoginUser = false;
                                            initUI();
                                        } else {
                                            showDialog(DIAG_REQUEST_FRIEND_RESULT_1);

                                            requestFriendBtn
                                                    .setText(R.string.pp_friend_info_friend_request_disable_btn);
                                            requestFriendBtn
                                                    .setBackgroundResource(R.drawable.pp_btn_black);
                                            requestFriendBtn
                                                    .setTextColor(getResources()
                                                            .getColor(
                                                                    R.color.pp_text_row_grey));
                                            requestFriendBtn.setEnabled(false);
                                        }
                                    } else {
                                        showDialog(DIAG_REQUEST_FRIEND_FAIL);
                                    }
                                }

                            }, friendId);
                }
            });

        } else { // is Frnd.

            // 친구들의 친구
            adapterFrndFrnds = new PPFriendRequestAdapter(getApplicationContext()) {

                // The count is lowered before delegating, so any data-set change that follows
                // reads the reduced total. For example, a header showing 5 shows 4 after one
                // accepted row.
                @Override
                public void onBtnSuccess(PPFriendRequestItem item) {
                    --frndOfFrndCountValue;
                    super.onBtnSuccess(item);
                }
            };

            frndOfFrndCountTv = (TextView) findViewById(R.id.pp_friendsoffriend);
            frndFrndList = (RoundedRectListView) findViewById(R.id.pp_friendlist);
            frndFrndList.setAdapter(adapterFrndFrnds);
            adapterFrndFrnds.setListViewHeightAutoChange(frndFrndList);

            adapterFrndFrnds.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // An empty adapter hides the header. Otherwise the plural form is picked from
                    // frndOfFrndCountValue through getPPQuantity, and then friendName and the
                    // count are filled into it. With a count of 3, the header uses the plural
                    // string formatted with the name and 3.
                    if (adapterFrndFrnds.isEmpty()) {
                        frndOfFrndCountTv.setVisibility(View.GONE);
                    } else {
                        Resources res = getApplicationContext().getResources();
                        String text = res.getQuantityString(R.plurals.pp_friendsoffriends,
                                Utility.getPPQuantity(frndOfFrndCountValue));

                        frndOfFrndCountTv.setText(text);
                        Utility.applyFormatArg(frndOfFrndCountTv, friendName, frndOfFrndCountValue);
                    }

                }

            });

            achvInfo = (PPAchievementInfo) findViewById(R.id.pp_achv_info);

            deleteFrndBtn = (Button) findViewById(R.id.pp_delete_frnd);
            deleteFrndBtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    showDialog(DIAG_DELETE_FRIEND);
                }
            });

            // This adapter is built once per initUI and reused by setUniqGameInfo, which clears it
            // before refilling; arrows and bottom decoration are turned off for its rows.
            exclusiveGameAdapter = new PPGameAdapter(getApplicationContext()) {
                @Override
                protected boolean showArrow() {
                    return false;
                }

                @Override
                protected boolean showBottom() {
                    return false;
                }

            };

            exclusiveGameLv = (RoundedRectListView) findViewById(R.id.pp_exclusive_gamelist);
            exclusiveGameLv.setAdapter(exclusiveGameAdapter);
            exclusiveGameAdapter.setListViewHeightAutoChange(exclusiveGameLv);
            exclusiveGameAdapter.addEmptyGoneView(findViewById(R.id.pp_exclusivegames));

            exclusiveGameLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                    // Not Android APP.
                    if (exclusiveGameAdapter.getItem(position).getApp().getAndroidYn() == YN.N) {
                        UIHelper.showConfirmDiag(PPFriendInfo.this,
                                getString(R.string.pp_not_supported_app), false, null);
                    } else {
                        UIHelper.showConfirmDiag(PPFriendInfo.this,
                                getString(R.string.pp_diag_goto_appstore), true,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            UIHelper.openUrl(getApplicationContext(),
                                                    exclusiveGameAdapter.getItem(position).getApp()
                                                            .getShopUrl());
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                        default:
                                            break;
                                        }
                                    }
                                });
                    }
                }
            });
        }

        // Must stay last: the composite response handlers write into achvInfo,
        // exclusiveGameAdapter, adapterFrndFrnds and sendMsgBtn, which the friend branch above
        // creates or looks up first.
        reloadData();
    }

    private CompositeUrlRequest makeReq() {
        CompositeUrlRequest req = new CompositeUrlRequest(HttpMethod.GET);
        req.setShouldAllRequestSuccess(true);

        req.addReqItem(new CompositeReqItem(reqIdFrnd, RequestFactory.FRND_INFO, Util.newMap(
                "frnd_id", friendId)));

        req.addReqItem(new CompositeReqItem(reqIdCommonGame, RequestFactory.FRND_APPS, Util
                .newMap("frnd_id", friendId, "selector", "@common")));

        req.addReqItem(new CompositeReqItem(reqIdUniqGame, RequestFactory.FRND_APPS, Util.newMap(
                "frnd_id", friendId, "selector", "@friendonly")));

        req.addReqItem(new CompositeReqItem(reqIdFrndFrnd, RequestFactory.FRND_FRNDS, Util.newMap(
                "frnd_id", friendId)));

        return req;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog result;

        // Choosing positive calls deleteFriend. Success sets result code 1123888 and closes the
        // screen; an error shows an error dialog and keeps the screen open.
        if (id == DIAG_DELETE_FRIEND) {
            result = UIHelper.makeConfirmDiag(this, getString(R.string.pp_remove_friend_confirm),
                    true, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                PPCore.getInstance().deleteFriend(new ApiCallbackAdapter<Boolean>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        showErrorDialog(e);
                                    }

                                    @Override
                                    public void onSuccess(Boolean item) {
                                        setResult(1123888);
                                        finish();
                                    }
                                }, friendId);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                            default:
                                break;
                            }
                        }
                    }, R.string.pp_confirm);

        } else if (id == DIAG_REQUEST_FRIEND_RESULT_1) {
            result = UIHelper.makeConfirmDiag(this, getString(R.string.pp_request_friend_result_msg_1, friendName), false,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing.
                        }
                    }, R.string.pp_confirm);

            // On dismiss, the pending request is recorded under REQUEST_FRIEND with the list
            // position, so a later back press returns it to the caller.
            result.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                    //resultcode 전달을 위해 extras에 값을 삽입
                    resultExtras = new Bundle();
                    resultExtras.putLong("REQUEST_FRIEND", friendId);
                    resultExtras.putInt("LIST_POSITION", previousListPosition);

                }
            });
        } else if (id == DIAG_REQUEST_FRIEND_RESULT_2) {
            result = UIHelper.makeConfirmDiag(this, getString(R.string.pp_request_friend_result_msg_2, friendName), false,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing.
                        }
                    }, R.string.pp_confirm);

            // Same as the pending case, but the key is DONE_REQUEST_FRIEND, marking a request that
            // was accepted automatically.
            result.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                    //resultcode 전달을 위해 extras에 값을 삽입
                    resultExtras = new Bundle();
                    resultExtras.putLong("DONE_REQUEST_FRIEND", friendId);
                    resultExtras.putInt("LIST_POSITION", previousListPosition);
                }
            });
        } else if (id == DIAG_REQUEST_FRIEND_FAIL) {
            result = UIHelper.makeConfirmDiag(this,
                    getString(R.string.pp_request_friend_fail_msg), false,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, R.string.pp_confirm);
        } else {
            result = super.onCreateDialog(id);
        }

        return result;
    }

    /**
     * Shows the loading splash, then loads member data for a non-friend or the composite request
     * for a friend. Errors go to gotoError; both success paths end by stopping the splash.
     */
    @Override
    protected void reloadData() {
        showLoadingSplash();
        if (isNotFriendOfLoginUser) {
            long[] memberIds = {friendId};
            //회원 정보 가져오기
            PPCore.getInstance().listMembers(memberIds, new ApiCallbackAdapter<List<MemberInfo>>() {
                @Override
                public void onError(Throwable e) {
                    gotoError(e);
                }

                @Override
                public void onSuccess(List<MemberInfo> memberInfos) {
                    // An empty member list leaves the profile views as laid out but still stops
                    // the splash below.
                    if (memberInfos.size() > 0) {
                        final MemberInfo memberInfo = memberInfos.get(0);
                        final PPPlayerInfo info = (PPPlayerInfo) findViewById(R.id.pp_friend_info);

                        //1회성 클릭 거부 설정
                        info.setNonEditable();
                        //회원 닉네임 설정
                        friendName = memberInfo.getNickname();
                        info.getNick().setText(friendName);
                        if (isNotFriendOfLoginUser) {
                            info.getFeeling().setText(R.string.pp_friend_info_not_friend);
                        }

                        //회원 프로필 이미지 설정
                        int imageSize =
                                getResources().getDimensionPixelSize(R.dimen.pp_img_profile_big);
                        // getIcon supplies the initial background. onImageLoaded later replaces it
                        // with the downloaded drawable sized to pp_img_profile_big, with the
                        // loading and default user icons given to PPUrlImage.
                        info.getImage().setBackgroundDrawable(
                                new PPUrlImage(Utility.getBitmapDrawable(R.drawable.pp_loading_icon_default, getResources()),
                                        Utility.getBitmapDrawable(R.drawable.pp_user_icon_default, getResources()),
                                        memberInfo.getProfileImgUrl())
                                        .setCustomImageCoord(new int[]{imageSize, imageSize})
                                        .getIcon(
                                                new PPImageCallback() {

                                                    public void onImageLoaded(BitmapDrawable drawable) {
                                                        info.getImage().setBackgroundDrawable(
                                                                drawable);
                                                    }
                                                }));
                    }
                    stopLoadingSplash();
                }

            });
        } else {
            //친구인 경우 친구정보, 성취 정보, 게임 목록, 친구의 친구를 한번에 가져온다.
            PPCore.getInstance().executeCompositeReq(
                    new ApiCallbackAdapter<Map<String, CompositeRespItem>>() {

                        @Override
                        public void onError(Throwable e) {
                            gotoError(e);
                        }

                        @Override
                        public void onSuccess(Map<String, CompositeRespItem> resultType) {
                            // Runs first because it replaces friendName, which setUniqGameInfo and
                            // the friends-of-friends header then format into their text.
                            setFriendInfo(resultType.get(reqIdFrnd)); // 친구정보 + 성취 정보

                            @SuppressWarnings("unchecked")
                            PagingList<App> commonGameList = (PagingList<App>) resultType.get(
                                    reqIdCommonGame).getResultObject();
                            setCommonGameInfo(commonGameList); // 공통 게임

                            @SuppressWarnings("unchecked")
                            PagingList<App> uniqGameList = (PagingList<App>) resultType.get(
                                    reqIdUniqGame).getResultObject();
                            setUniqGameInfo(uniqGameList); // 친구 게임

                            @SuppressWarnings("unchecked")
                            PagingList<Friend> frndFrndList = (PagingList<Friend>) resultType.get(
                                    reqIdFrndFrnd).getResultObject();
                            setFrndFrnds(frndFrndList); // 친구친구

                            PPAchievementInfo gameCountWidget = achvInfo;
                            // Totals come from the paging lists, not the rows loaded. For example,
                            // 4 common games plus 2 friend-only games gives 6 even if only the
                            // first page of each was loaded.
                            long totalGameCount = commonGameList.getTotal() + uniqGameList.getTotal();
                            gameCountWidget.setTotalGameCount(totalGameCount);
                            stopLoadingSplash();
                        }
                    }, makeReq(), null);
        }
    }

    /**
     * Creates a new adapter on every call, unlike the friend-only list, then sets the header,
     * first page, paging callback, click handling and list binding.
     */
    void setCommonGameInfo(PagingList<App> commonGameListDto) {
        commonGameAdapter = new PPGameAdapterForMemberShipApp(this);
        commonGameAdapter.clear();

        Resources res = getApplicationContext().getResources();
        // The plural form and the format argument both come from the server total. A total of 1
        // uses the singular form with 1 filled in.
        String txt = res.getQuantityString(R.plurals.pp_sharedgames,
                Utility.getPPQuantity(commonGameListDto.getTotal()));

        ((TextView) this.findViewById(R.id.pp_sharedgames)).setText(txt);
        Utility.applyFormatArg(((TextView) this.findViewById(R.id.pp_sharedgames)),
                commonGameListDto.getTotal());

        for (App app : commonGameListDto.getList()) {
            commonGameAdapter.add(app);
        }

        // The next page parameter goes to the adapter, and onMore appends each later page fetched
        // by getCommonGameList for this friend.
        commonGameAdapter.setPagingParam(commonGameListDto.nextPageParam());
        commonGameAdapter.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMore(PagingParam pagingParam) {
                PPCore.getInstance().getCommonGameList(commonGameAdapter.new MoreApiCallback<App>() {
                    @Override
                    public void addItem(List<App> list) {
                        for (App app : list) {
                            commonGameAdapter.add(app);
                        }
                    }
                }, friendId, pagingParam);
            }
        });

        commonGameLv = (RoundedRectListView) findViewById(R.id.pp_shared_gamelist);
        commonGameLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

                // 리더보드, 성취 중 하나라도 있는 앱만 비교화면으로 이동.
                if (commonGameAdapter.getItem(position).getApp().getAchievementYn() != YN.N
                        || commonGameAdapter.getItem(position).getApp().getLeaderboardYn() != YN.N) {
                    Intent intent = new Intent(PPFriendInfo.this, PPCompareFriend.class);
                    intent.putExtra("MEMBER_ID", friendId);
                    intent.putExtra("MEMBER_NAME", friendName);

                    intent.putExtra("APP_ID", commonGameAdapter.getItem(position)
                            .getApp().getAppId());
                    intent.putExtra("APP_TITLE", commonGameAdapter.getItem(position)
                            .getApp().getAppTitle());

                    startActivityForResult(intent, 1123777);
                }
            }
        });

        commonGameLv.setAdapter(commonGameAdapter);
        commonGameAdapter.setListViewHeightAutoChange(commonGameLv);
        commonGameAdapter.addEmptyGoneView(findViewById(R.id.pp_sharedgames));
        commonGameAdapter.notifyDataSetChanged();
    }

    /**
     * Casts the friend sub-response to FriendInfo and fills the profile header, avatar,
     * achievement widget and the nickname-based labels and message action of both buttons.
     */
    void setFriendInfo(CompositeRespItem friendInfo) {

        final PPPlayerInfo info = (PPPlayerInfo) findViewById(R.id.pp_friend_info);
        //1회성 클릭 거부 설정
        info.setNonEditable();

        //친구 정보
        FriendInfo friendInfoDto = (FriendInfo) friendInfo.getResultObject();
        final Friend friend = friendInfoDto.getFriend();

        friendName = friend.getNickname();

        //회원 닉네임 설정
        info.getNick().setText(friendName);
        info.getFeeling().setText(friend.getFeeling());

        int imageSize = getResources().getDimensionPixelSize(R.dimen.pp_img_profile_big);

        //회원 프로필 이미지 설정
        info.getImage().setBackgroundDrawable(
                new PPUrlImage(Utility.getBitmapDrawable(R.drawable.pp_loading_icon_default, getResources()),
                        Utility.getBitmapDrawable(R.drawable.pp_user_icon_default, getResources()), friend.getProfileImgUrl())
                        .setCustomImageCoord(new int[]{imageSize, imageSize}).getIcon(
                        new PPImageCallback() {

                            public void onImageLoaded(BitmapDrawable drawable) {
                                info.getImage().setBackgroundDrawable(drawable);
                            }
                        }));

        //업적 정보 설정
        MemberAchvSummary achv = friendInfoDto.getAchv();
        // setPoint returns the widget, so setCount chains on it; each pair is passed as total
        // first, then earned or achieved.
        achvInfo.setPoint(achv.getTotalPoint(), achv.getEarnedPoint()).setCount(
                achv.getTotalCount(), achv.getAchievedCount());

        //메세지 보내기 버튼 설정
        Utility.applyFormatArgWithEllipsize(sendMsgBtn, friend.getNickname());
        sendMsgBtn.setOnClickListener(new View.OnClickListener() {
            /**
             * 메시지 보내기 화면으로 이동
             */
            public void onClick(View v) {
                Intent intent = new Intent(PPFriendInfo.this, PPMessageList.class);
                intent.putExtra("MEMBER_ID", friend.getMemberId());
                intent.putExtra("MEMBER_NAME", friend.getNickname());

                startActivityForResult(intent, 1123777);
            }
        });

        Utility.applyFormatArgWithEllipsize(deleteFrndBtn, friendName);
    }

    /**
     * Clears first so a reload with the same adapter does not append rows twice, then fills the
     * header with friendName and the total and adds the first page.
     */
    void setUniqGameInfo(PagingList<App> gamelistDto) {
        exclusiveGameAdapter.clear();

        Resources res = getApplicationContext().getResources();
        String txt = res.getQuantityString(R.plurals.pp_exclusivegames,
                Utility.getPPQuantity(gamelistDto.getTotal()));

        ((TextView) this.findViewById(R.id.pp_exclusivegames)).setText(txt);
        Utility.applyFormatArg(((TextView) this.findViewById(R.id.pp_exclusivegames)),
                friendName, gamelistDto.getTotal());

        for (App game : gamelistDto.getList()) {
            exclusiveGameAdapter.add(game);
        }

        // Later pages come from getExclusiveGameList through onMore and are appended to the same
        // adapter.
        exclusiveGameAdapter.setPagingParam(gamelistDto.nextPageParam());
        exclusiveGameAdapter.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMore(PagingParam pagingParam) {
                PPCore.getInstance().getExclusiveGameList(exclusiveGameAdapter.new MoreApiCallback<App>() {
                    @Override
                    public void addItem(List<App> list) {
                        for (App app : list) {
                            exclusiveGameAdapter.add(app);
                        }
                    }
                }, friendId, pagingParam);
            }
        });

        exclusiveGameAdapter.notifyDataSetChanged();
    }

    void setFrndFrnds(PagingList<Friend> frndFrndListDto) {
        // Set before rows are added, so the observer registered in initUI formats the header with
        // the server total when notified.
        frndOfFrndCountValue = frndFrndListDto.getTotal();
        for (Friend frndOfFrnd : frndFrndListDto.getList()) {
            adapterFrndFrnds.add(frndOfFrnd);
        }

        adapterFrndFrnds.setPagingParam(frndFrndListDto.nextPageParam());
        adapterFrndFrnds.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMore(PagingParam pagingParam) {
                PPCore.getInstance().listFriendsOfFriends(adapterFrndFrnds.new MoreApiCallback<Friend>() {
                    @Override
                    public void addItem(List<Friend> list) {
                        for (Friend friend : list) {
                            adapterFrndFrnds.add(friend);
                        }
                    }
                }, friendId, pagingParam);
            }
        });
        // Fires the data-set observer from initUI, which shows or hides the friends-of-friends
        // header from the adapter's contents.
        adapterFrndFrnds.notifyDataSetChanged();
    }
}
