/*
 * Shows the signed-in user's friends from one SNS (twitter or facebook, taken from the "SNS"
 * intent extra) as two lists: friends who are already members, who can be sent friend requests,
 * and SNS friends who are not members, who each get an invite button. init sets the titles, builds
 * both adapters in setWidget, then reloadData shows the splash and getData sends one composite GET
 * with three sub-requests: members, non-members and app info. onSuccess fills both adapters and
 * stores the App that the invite message needs. When the server answers with the friend-mapping
 * error and a delay, retryAfter counts that many seconds on a background thread and calls getData
 * again; a second such error shows a retry button instead. The member counts are shared between
 * the loading code and the data-set observers that render the count headers.
 */
package com.brareno.ui.activity;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brareno.core.ApiCallback;
import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.App;
import com.brareno.core.internal.model.MemberInfo;
import com.brareno.core.internal.model.SnsRegInfo;
import com.brareno.core.internal.request.CompositeReqItem;
import com.brareno.core.internal.request.CompositeUrlRequest;
import com.brareno.core.internal.request.HttpMethod;
import com.brareno.core.internal.request.RequestFactory;
import com.brareno.core.internal.request.dto.CompositeRespItem;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.ErrorCode;
import com.brareno.core.model.PagingList;
import com.brareno.core.model.PagingParam;
import com.brareno.core.model.SnsService;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.OnMoreListener;
import com.brareno.ui.widget.PPCommonButtonAdapter;
import com.brareno.ui.widget.PPCommonButtonItem;
import com.brareno.ui.widget.PPFriendRequestAdapter;
import com.brareno.ui.widget.PPTitle;
import com.brareno.ui.widget.RoundedRectListView;
import com.brareno.ui.widget.image.PPImage;
import com.brareno.ui.widget.image.PPUrlImage;

import java.util.List;
import java.util.Map;

public class PPFindSnsFriend extends PPTitleActivity {

    /**
     * Fallback icon for SNS friends. Together with userLoadingImg it is passed to every
     * SNSFriendItem's PPUrlImage, so both must be loaded in init before setWidget runs or any item
     * is built.
     */
    BitmapDrawable userDefaultImg;
    /**
     * Both counts are server-reported totals from getTotal(), not the number of rows loaded. The
     * data-set observers read them, and nonPPMemberNum drops by one after each successful invite.
     */
    long nonPPMemberNum = 0;
    long ppMemberNum = 0;
    PPCommonButtonAdapter<PPFindSnsFriend.SNSFriendItem> nonPPMemberAdapter;
    PPFriendRequestAdapter ppMemberAdapter;
    RoundedRectListView ppMemberLv;
    RoundedRectListView nonPPLv;
    TextView ppUserNumTv;
    TextView nonPPUserNumTv;
    SnsService svc;
    BitmapDrawable userLoadingImg;
    /**
     * Set in init from svc. Used in the screen title and in the non-member count text.
     */
    String snsTitle = null;
    /**
     * Keyed by user serial; callUpdateStatus reads each friend's SNS name and profile image from
     * here.
     */
    Map<String, SNSFriendItem> snsFrndItemMap = Util.newMap();
    View loadingView;
    /**
     * Filled from the app-info sub-request, so it is null until the first successful load. The
     * invite message reads its title and short shop URL.
     */
    App app;
    /**
     * False until retryAfter first runs. It decides whether a friend-mapping error starts an
     * automatic countdown or shows the retry button.
     */
    boolean alreadyTriedProgress = false;
    /**
     * These keys name the sub-requests in makeReq and are used again in onSuccess to look up each
     * response, so the two places must use the same strings.
     */
    final String reqKeyPPUsers = "pp_users";
    final String reqKeyNonPPUsers = "non_pp_users";
    final String reqKeyAppInfo = "app_info";

    View.OnClickListener snsFrndOnclickListener;
    Thread timeConsumeingThread = null;

    /**
     * Called from reloadData and again on the UI thread when a retry countdown ends. Each call
     * sends a new composite request built by makeReq.
     */
    final void getData() {
        PPCore.getInstance().executeCompositeReq(new ApiCallbackAdapter<Map<String, CompositeRespItem>>() {

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiFailException) {
                    ApiFailException afe = (ApiFailException) e;
                    // The friend-mapping error carries a "delay" parameter, counted in seconds by
                    // retryAfter's one-second loop.
                    if (afe.resultCode.equals(ErrorCode.API_ERR_REQ_SNS_MAPPING_FRIENDS.code)) {
                        try {
                            // If "delay" is missing or not numeric, the exception is caught and
                            // control falls through to gotoError at the end of onError.
                            int delay = Integer.parseInt(afe.errorParams.get("delay").toString());
                            // The first such error stops the splash and waits automatically. Later
                            // ones show the retry button, so the user chooses when to try again.
                            if (!alreadyTriedProgress) {
                                stopLoadingSplash();
                                retryAfter(delay);
                            } else {
                                showRetryBtn(delay);
                            }
                            return;
                        } catch (Throwable t) {
                            // no delay param
                        }

                    } else if (afe.resultCode.equals(ErrorCode.API_ERR_REQ_SNS_REGISTER.code)) {
                        // The SNS registration error updates the stored SNS status for svc before
                        // the error screen appears.
                        PPCore.getInstance().updateSnsStatusByError(svc);

                        gotoError(e);
                        return;
                    } else {
                        // Any other ApiFailException code shows the error screen.
                        gotoError(e);
                        return;
                    }
                }
                // Reached by exceptions that are not ApiFailException and by mapping errors
                // without a usable delay.
                gotoError(e);
            }

            @Override
            public void onSuccess(Map<String, CompositeRespItem> map) {
                // 등록된 사용자친구
                PagingList<MemberInfo> ppPagedList = (PagingList<MemberInfo>) map.get(reqKeyPPUsers).getResultObject();
                // Sums both totals so the empty message appears only when there are no friends at
                // all; for example 0 members and 0 non-members gives 0.
                long frndListSize = 0;
                frndListSize += ppPagedList.getTotal();

                setPPFrinds(ppPagedList);

                PagingList<SnsRegInfo> snfFrndList = (PagingList<SnsRegInfo>) map.get(reqKeyNonPPUsers).getResultObject();
                frndListSize += snfFrndList.getTotal();
                setNonPPFrinds(snfFrndList);

                app = (App) map.get(reqKeyAppInfo).getResultObject();

                // The result panel is swapped in only while the loading view is showing, as on the
                // first load or after a countdown.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.pp_sns_result).setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }

                if (frndListSize == 0) {
                    TextView tv = (TextView) findViewById(R.id.pp_empty_msg);
                    // The empty message is formatted with the SNS title for svc.
                    Utility.applyFormatArg(tv, UIHelper.getSnsTitleText(PPFindSnsFriend.this, svc));
                    findViewById(R.id.pp_empty).setVisibility(View.VISIBLE);
                }
                stopLoadingSplash();
            }

        }, makeReq(), null);
    }

    private CompositeUrlRequest makeReq() {
        // Page 0 parameters, plus sns_cd set to the enum name (for example "twitter"). One map is
        // shared by both friend sub-requests.
        Map<String, Object> params = new PagingParam(0).toMap();
        params.put("sns_cd", svc.name());

        CompositeUrlRequest req = new CompositeUrlRequest(HttpMethod.GET);
        // All three sub-requests must succeed together; onSuccess reads all three results without
        // null checks.
        req.setShouldAllRequestSuccess(true);
        req.addReqItem(new CompositeReqItem(reqKeyPPUsers, RequestFactory.EXTERN_PP_USERS, params));
        req.addReqItem(new CompositeReqItem(reqKeyNonPPUsers, RequestFactory.EXTERN_NON_PP_USERS, params));
        // The app-info sub-request takes its own parameters: the configured app id and the device
        // code "ANDROID".
        req.addReqItem(new CompositeReqItem(reqKeyAppInfo, RequestFactory.APP_INFO, Util.newMap("app_id", PPCore.getInstance().getConfig().appId, "device_cd", "ANDROID")));
        return req;
    }

    /**
     * Binds the views, creates both adapters and attaches the count observers. It runs in init
     * before reloadData, so the adapters exist when results arrive.
     */
    private void setWidget() {
        ppMemberLv = (RoundedRectListView) findViewById(R.id.pp_friendlist);
        ppUserNumTv = (TextView) findViewById(R.id.pp_pp_n_user);
        nonPPUserNumTv = (TextView) findViewById(R.id.pp_facebook_n_friends);
        nonPPLv = (RoundedRectListView) findViewById(R.id.pp_snsfriendlist);
        loadingView = findViewById(R.id.pp_sns_loading);

        // init ppMemberList
        ppMemberAdapter = new PPFriendRequestAdapter(getApplicationContext()) {
            @Override
            protected void callUpdateStatus(ApiCallback<Boolean> apiCallback, String userSrl, String friendStatus) {

                PPCore.getInstance().updateFriendStatus(
                        apiCallback, svc, snsFrndItemMap.get(userSrl).regInfo.getSnsName(), userSrl, snsFrndItemMap.get(userSrl).regInfo.getSnsProfileImgUrl(), friendStatus);
            }
        };
        // Rebuilds the member count header on every notify. The plural form is chosen through
        // Utility.getPPQuantity, then the count is inserted as a format argument.
        ppMemberAdapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                if (ppMemberNum == 0) {
                    ppUserNumTv.setVisibility(View.GONE);
                } else {
                    String pp_facebook_n_friends_format = PPFindSnsFriend.this.getApplicationContext().getResources().getQuantityString(R.plurals.pp_pp_n_user, Utility.getPPQuantity(ppMemberNum));
                    ppUserNumTv.setText(pp_facebook_n_friends_format);
                    Utility.applyFormatArg(ppUserNumTv, ppMemberNum);
                }
            }

        });
        ppMemberLv.setAdapter(ppMemberAdapter);
        // auto change
        ppMemberAdapter.setListViewHeightAutoChange(ppMemberLv);

        // init snsService FriendList
        snsFrndOnclickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final SNSFriendItem tag = (SNSFriendItem) v.getTag();
                // Marks the row as processing and redraws it before the network call. onError
                // clears the flag so the row can be tapped again.
                tag.setProcessing(true);
                nonPPMemberAdapter.notifyDataSetInvalidated();


                // Reads app, so it relies on a successful load having stored the app info.
                String inviteMsg = getString(R.string.pp_sns_invite, PPCore.getInstance().getLoginMember().getNickname(), app.getAppTitle(), app.getShortShopUrl());

                PPCore.getInstance().inviteSnsFriend(new ApiCallbackAdapter<Boolean>() {

                    @Override
                    public void onError(Throwable e) {
                        tag.setProcessing(false);
                        nonPPMemberAdapter.notifyDataSetInvalidated();
                        UIHelper.showConfirmDiag(PPFindSnsFriend.this, getString(R.string.pp_request_friend_fail_msg));
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        tag.setProcessing(false);
                        // Removes the invited friend and lowers the total so the header shows one
                        // fewer, for example 12 becomes 11.
                        nonPPMemberAdapter.remove(tag);
                        nonPPMemberNum--;
                        nonPPMemberAdapter.notifyDataSetChanged();
                    }

                }, svc, tag.regInfo.getSnsUserSrl(), inviteMsg);
            }
        };
        nonPPMemberAdapter = new PPCommonButtonAdapter<SNSFriendItem>(getApplicationContext(), getString(R.string.pp_friend_invite));
        nonPPLv.setAdapter(nonPPMemberAdapter);
        // auto change
        nonPPMemberAdapter.setListViewHeightAutoChange(nonPPLv);

        // The non-member header formats with both the SNS title and the count.
        nonPPMemberAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (nonPPMemberNum == 0) {
                    nonPPUserNumTv.setVisibility(View.GONE);
                } else {
                    String pp_facebook_n_friends_format = PPFindSnsFriend.this.getApplicationContext().getResources()
                            .getQuantityString(R.plurals.pp_facebook_n_friends, Utility.getPPQuantity(nonPPMemberNum));

                    nonPPUserNumTv.setText(pp_facebook_n_friends_format);
                    Utility.applyFormatArg(nonPPUserNumTv, snsTitle, nonPPMemberNum);
                }
            }
        });
    }

    /**
     * Hides the loading view and the results and shows the retry panel. Its button starts the same
     * countdown with the delay the server sent.
     */
    final void showRetryBtn(final int delay) {

        loadingView.setVisibility(View.GONE);
        findViewById(R.id.pp_sns_result).setVisibility(View.GONE);
        findViewById(R.id.pp_sns_retry).setVisibility(View.VISIBLE);
        Button btnRetry = (Button) findViewById(R.id.pp_sns_retry_btn);
        btnRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                retryAfter(delay);
            }
        });
    }

    @Override
    int getContentId() {
        return R.layout.pp_find_facebook_friends;
    }

    @Override
    void init() {
        setTitle(R.string.pp_facebook_friends);

        userLoadingImg = Utility.getBitmapDrawable(R.drawable.pp_loading_icon_small, getResources());
        userDefaultImg = Utility.getBitmapDrawable(R.drawable.pp_user_icon_small, getResources());

        // 하단에 친구목록 가져오기.
        svc = (SnsService) getIntent().getExtras().get("SNS");
        switch (svc) {
        case twitter:
            snsTitle = getString(R.string.pp_sns_twt);
            break;
        case facebook:
        default:
            snsTitle = getString(R.string.pp_sns_fb);
            break;
        }

        PPTitle ppTitle = (PPTitle) findViewById(R.id.pp_title);
        ppTitle.setText(getString(R.string.pp_friend_with_format, snsTitle));

        setWidget();

        reloadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the instance check fails, the activity is finished.
        if (!Utility.checkValidInstance(true)) {
            finish();
        }
    }

    @Override
    protected void reloadData() {
        // The splash stays up until onSuccess or the first mapping error calls stopLoadingSplash.
        showLoadingSplash();
        getData();

    }

    /**
     * Shows a progress bar that fills over delay seconds, then reloads through getData.
     */
    protected void retryAfter(final int delay) {
        alreadyTriedProgress = true;

        // The loading view may be hidden here, for example when the retry button is used, so the
        // result and retry panels are swapped back out for it.
        if (loadingView.getVisibility() != View.VISIBLE) {
            findViewById(R.id.pp_sns_result).setVisibility(View.GONE);
            findViewById(R.id.pp_sns_retry).setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
        final ProgressBar bar = (ProgressBar) findViewById(R.id.pp_sns_loading_prog);
        bar.setMax(delay);
        bar.setProgress(0);

        timeConsumeingThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Each pass sleeps one second and advances the bar. With delay 3 the bar shows 1,
                // 2, 3, then getData runs about three seconds after the start.
                for (int i = 0; i < delay; i++) {
                    final int progressNo = i + 1;
                    // Destroyed is checked before and after the sleep, so a closed activity gets
                    // no progress updates or reload.
                    if (isDestroyed()) {
                        break;
                    }

                    try {
                        // An interrupted sleep is ignored, and the loop moves on to the next step.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }

                    if (isDestroyed()) {
                        break;
                    }
                    // The progress bar is a view, so it is updated on the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            bar.setProgress(progressNo);
                        }
                    });
                }

                if (!isDestroyed()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            getData();
                        }
                    });
                }
            }
        });
        timeConsumeingThread.start();
    }

    /**
     * Replaces the non-member rows with the first page and records the server total. It also wires
     * "more" loading for further pages.
     */
    protected void setNonPPFrinds(PagingList<SnsRegInfo> regUserList) {
        nonPPMemberAdapter.clear();

        if (regUserList != null) {
            nonPPMemberNum = regUserList.getTotal();

            for (SnsRegInfo snsRegInfo : regUserList.getList()) {
                SNSFriendItem item = new SNSFriendItem(snsRegInfo);
                nonPPMemberAdapter.add(item);
            }
        }

        // nextPageParam gives the parameters for the following page. onMore then fetches it with
        // findSnsFriends and appends the new rows.
        nonPPMemberAdapter.setPagingParam(regUserList.nextPageParam());
        nonPPMemberAdapter.setOnMoreListener(new OnMoreListener() {

            @Override
            public void onMore(PagingParam param) {
                PPCore.getInstance().findSnsFriends(nonPPMemberAdapter.new MoreApiCallback<SnsRegInfo>() {
                    @Override
                    public void addItem(List<SnsRegInfo> list) {
                        for (SnsRegInfo snsRegInfo : list) {
                            SNSFriendItem item = new SNSFriendItem(snsRegInfo);
                            nonPPMemberAdapter.add(item);
                        }
                    }
                }, svc, param);
            }

        });
        nonPPMemberAdapter.notifyDataSetChanged();
    }

    /**
     * Same flow as setNonPPFrinds, for member friends, with further pages fetched through
     * findPPFriends.
     */
    protected void setPPFrinds(PagingList<MemberInfo> memberInfoList) {
        ppMemberAdapter.clear();

        if (memberInfoList != null) {
            ppMemberNum = memberInfoList.getTotal();
            for (MemberInfo memInfo : memberInfoList.getList()) {
                ppMemberAdapter.add(memInfo);
            }
        }

        ppMemberAdapter.setPagingParam(memberInfoList.nextPageParam());
        ppMemberAdapter.setOnMoreListener(new OnMoreListener() {

            @Override
            public void onMore(PagingParam param) {
                PPCore.getInstance().findPPFriends(ppMemberAdapter.new MoreApiCallback<MemberInfo>() {
                    @Override
                    public void addItem(List<MemberInfo> list) {
                        for (MemberInfo memberInfo : list) {
                            ppMemberAdapter.add(memberInfo);
                        }
                    }
                }, svc, param);
            }
        });
        ppMemberAdapter.notifyDataSetChanged();
    }

    /**
     * Row model for a non-member SNS friend. isProcessing drives the button's in-progress state
     * while an invite is pending.
     */
    class SNSFriendItem implements PPCommonButtonItem {

        PPUrlImage icon;
        SnsRegInfo regInfo;
        boolean isProcessing;

        public SNSFriendItem(SnsRegInfo regInfo) {
            super();
            this.regInfo = regInfo;
            this.icon = new PPUrlImage(userLoadingImg, userDefaultImg, regInfo.getSnsProfileImgUrl());
        }

        @Override
        public PPImage getIcon() {
            return icon;
        }

        @Override
        public CharSequence getTopString() {
            return regInfo.getSnsName();
        }

        @Override
        public CharSequence getBottomString(Context context) {
            return null;
        }

        @Override
        public Object getButtonTagInfo() {
            return this;
        }

        @Override
        public View.OnClickListener getButtonClickListener() {
            return snsFrndOnclickListener;
        }

        @Override
        public boolean isProcessing() {
            return isProcessing;
        }

        @Override
        public int getItemId() {
            // The row id is the hash of the SNS user serial, so two different serials could share
            // an id.
            return regInfo.getSnsUserSrl().hashCode();
        }

        @Override
        public void setProcessing(boolean flag) {
            isProcessing = flag;
        }
    }
}
