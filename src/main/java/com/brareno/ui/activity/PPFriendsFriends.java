/*
 * Shows a friends screen with two lists, current friends and recommended members, filled from a
 * single composite GET request built in reloadData. When the response arrives, the callback stores
 * both paging lists and fills the recommendation adapter, then the friend adapter, and only then
 * stops the loading splash. Each adapter gets an OnMoreListener that fetches the next page through
 * PPCore and appends the rows. Data set observers keep the header texts in step with the adapters.
 * Tapping a friend opens PPFriendInfo only once until onResume clears the isOpeningFriends flag,
 * and the find-friend dialog shares snsLoginAdapter with onActivityResult.
 */
package com.brareno.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.request.CompositeReqItem;
import com.brareno.core.internal.request.CompositeResult;
import com.brareno.core.internal.request.CompositeUrlRequest;
import com.brareno.core.internal.request.HttpMethod;
import com.brareno.core.internal.request.RequestFactory;
import com.brareno.core.internal.request.Response;
import com.brareno.core.model.BasicMember;
import com.brareno.core.model.Friend;
import com.brareno.core.model.FriendRequest;
import com.brareno.core.model.PagingList;
import com.brareno.core.model.PagingParam;
import com.brareno.ui.R;
import com.brareno.ui.internal.SnsLoginAdapter;
import com.brareno.ui.internal.SnsLoginHelper;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.OnMoreListener;
import com.brareno.ui.widget.PPCommonAdapter;
import com.brareno.ui.widget.PPCommonBaseItem;
import com.brareno.ui.widget.PPFriendItem;
import com.brareno.ui.widget.PPFriendRequestAdapter;
import com.brareno.ui.widget.RoundedRectListView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PPFriendsFriends extends PPTitleActivity {
    /**
     * Keys under which the composite request files each sub-request; the response handler in
     * reloadData reads the lists back with these same keys.
     */
    final String reqKeyFrnds = "frnds";
    final String reqKeyRecomm = "recomm";

    RoundedRectListView frndsLv;
    PPCommonAdapter<PPCommonBaseItem> friendAdapter;

    BitmapDrawable loadingIcon;
    BitmapDrawable defaultIcon;

    /**
     * First page of friends, set by the reloadData callback; setFriendsList reads it, so it must
     * not run before this is non-null.
     */
    PagingList<Friend> frnds;

    RoundedRectListView recommLv;
    PPFriendRequestAdapter recommAdapter;
    PagingList<BasicMember> recomms;

    /**
     * Set on the first tap on a friend row and cleared in onResume, so repeated taps open only one
     * info screen.
     */
    AtomicBoolean isOpeningFriends = new AtomicBoolean(false);
    /**
     * Server-side count of recommendations. The recommendation header observer reads it, so it
     * must be updated before that adapter is notified.
     */
    long recommFrndsTotal = 0;

    /**
     * Needs frnds to be loaded and friendAdapter to be built by init. It writes the header count,
     * replaces every row with a PPFriendItem2 wrapper, arms paging and then notifies the adapter.
     */
    final void setFriendsList() {
        // --- 친구 정보 등록
        long nTotal = this.frnds.getTotal();
        Context context = getApplicationContext();
        Resources res = context.getResources();

        // The plural form is picked from Utility.getPPQuantity(nTotal) and set on the view first,
        // because applyFormatArg then works on the text already in that TextView.
        String format = res.getQuantityString(R.plurals.pp_user,Utility.getPPQuantity(nTotal));
        TextView tvFriends = (TextView) findViewById(R.id.pp_friends_friends_curr_friends);
        tvFriends.setText(format);
        Utility.applyFormatArg((TextView) findViewById(R.id.pp_friends_friends_curr_friends),nTotal);

        // Clearing first makes a reload replace the rows instead of appending duplicates after the
        // old ones.
        this.friendAdapter.clear();
        for (Friend frnd : this.frnds.getList()) {
            PPFriendItem2 i = new PPFriendItem2(frnd, this.loadingIcon, this.defaultIcon);
            this.friendAdapter.add(i);
        }
        // The next-page parameter taken from the current page is handed to onMore when more rows
        // are wanted, and each fetched page is appended by addItem.
        this.friendAdapter.setPagingParam(this.frnds.nextPageParam());
        this.friendAdapter.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMore(PagingParam pagingParam) {
                PPCore.getInstance().listFriends(friendAdapter.new MoreApiCallback<Friend>() {
                    @Override
                    public void addItem(List<Friend> data) {
                        for (Friend f : data) {
                            PPFriendItem2 i = new PPFriendItem2(f, loadingIcon, defaultIcon);
                            friendAdapter.add(i);
                        }
                    }
                }, pagingParam);
            }
        });
        // Notifying once after all adds fires the observer registered in init, which hides the
        // header when no friends remain.
        this.friendAdapter.notifyDataSetChanged();
    }

    final void setRecommFriends() {
        // --- 추천 친구목록 갱신
        this.recommAdapter.clear();
        for (BasicMember recomm : this.recomms.getList()) {
            this.recommAdapter.add(recomm);
        }
        this.recommAdapter.setPagingParam(this.recomms.nextPageParam());
        this.recommAdapter.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMore(PagingParam pagingParam) {
                // The "@all" value matches the sns_cd that reloadData puts into the first-page
                // request, so later pages use the same filter.
                PPCore.getInstance().listExternRecommPPFriends(recommAdapter.new MoreApiCallback<BasicMember>() {
                    @Override
                    public void addItem(List<BasicMember> data) {
                        for (BasicMember recomm : data) {
                            recommAdapter.add(recomm);
                        }
                    }
                }, "@all", pagingParam);
            }
        });
        // This notify fires the observer that rewrites the recommendation header from
        // recommFrndsTotal.
        this.recommAdapter.notifyDataSetChanged();
    }

    @Override
    int getContentId() {
        return R.layout.pp_friends_friends;
    }

    @Override
    void init() {
        setTitle(getString(R.string.pp_friends));

        // Both icons are loaded once here and passed to every PPFriendItem2 that setFriendsList
        // and its paging callback create.
        this.loadingIcon = Utility.getBitmapDrawable(R.drawable.pp_loading_icon_small, getResources());
        this.defaultIcon = Utility.getBitmapDrawable(R.drawable.pp_user_icon_small, getResources());

        findViewById(R.id.pp_findfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PPCore.getInstance().getLog().view("pp_act_find_friend");
                showDialog(DIAG_FIND_FRIEND);
            }
        });

        //--- 추천 친구 정보
        this.recommAdapter = new PPFriendRequestAdapter(getApplicationContext()) {
            // On success the request is recorded through PPFriendRequest.change, both buttons are
            // hidden and the status text is shown. Only ACCEPT and HIDE are expected, and any
            // other status throws AssertionError. On error the buttons are left as they were and
            // the error is only logged.
            @Override
            protected void applyItemResult(final ImageView btnAdd, final ImageView btnHide, final TextView tvAddHide,
                                           Response<FriendRequest> r, FriendRequest req) {
                if (null == r.error()) {
                    PPFriendRequest.change(req);
                    btnAdd.setVisibility(View.GONE);
                    btnHide.setVisibility(View.GONE);
                    tvAddHide.setVisibility(View.VISIBLE);
                    switch (req.getStatus()) {
                        case ACCEPT:
                            tvAddHide.setText(R.string.pp_action_friendship_request_accept_added);
                            break;
                        case HIDE:
                            tvAddHide.setText(R.string.pp_action_friendship_request_hideed);
                            break;
                        default:
                            throw new AssertionError();
                    }
                } else {
                    PPCore.getInstance().getLog().error(r.error());
                }
            }
        };
        this.recommLv = (RoundedRectListView) findViewById(R.id.pp_recommendedfriendlist);
        this.recommLv.setAdapter(this.recommAdapter);
        this.recommAdapter.setListViewHeightAutoChange(this.recommLv);
        this.recommAdapter.addEmptyGoneView(findViewById(R.id.pp_friends_friends_recommended_friends));
        this.recommAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // The server total is used instead of the adapter count. For example, with a total
                // of 37 and 10 rows loaded, the header shows the text for 37.
                long nTotal = recommFrndsTotal;

                String text = getApplicationContext().getResources().getQuantityString(R.plurals.pp_recommended_friends,Utility.getPPQuantity(nTotal));
                ((TextView) findViewById(R.id.pp_friends_friends_recommended_friends)).setText(text);
                Utility.applyFormatArg((TextView) findViewById(R.id.pp_friends_friends_recommended_friends), nTotal);
            }
        });

        // --- 친구 목록
        frndsLv = (RoundedRectListView) findViewById(R.id.pp_friendlist);

        // Each friend row first gets the default content from the superclass, and then its image
        // is always overwritten with the offline drawable.
        this.friendAdapter = new PPCommonAdapter<PPCommonBaseItem>(getApplicationContext(), R.layout.pp_row_friend_common) {
            @Override
            protected void setItemContent(int position, View v, PPCommonBaseItem item) {
                super.setItemContent(position, v, item);
                ((ImageView) v.findViewById(R.id.pp_friend_image)).setImageResource(R.drawable.pp_list_row_friend_offline);
            }
        };
        frndsLv.setAdapter(friendAdapter);
        this.friendAdapter.setListViewHeightAutoChange(frndsLv);

        frndsLv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getAndSet returns the previous value, so the first tap sees false and proceeds
                // while later taps see true until onResume resets it.
                if (!isOpeningFriends.getAndSet(true)) {
                    // The cast holds because setFriendsList and its paging callback add only
                    // PPFriendItem2 rows.
                    PPFriendItem item = (PPFriendItem) frndsLv.getAdapter().getItem(position);

                    Intent intent = new Intent(getApplicationContext(), PPFriendInfo.class);
                    intent.putExtra("MEMBER_NAME", item.getFrnd().getNickname());
                    intent.putExtra("MEMBER_ID", item.getFrnd().getMemberId());
                    intent.putExtra("IS_FRIEND", true);
                    // request code for the friend info screen
                    startActivityForResult(intent, 1123777);
                }
            }
        });
        // Hides the friend count header when the adapter is empty and shows it otherwise.
        this.friendAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                boolean empty = friendAdapter.isEmpty();
                ((TextView) findViewById(R.id.pp_friends_friends_curr_friends)).setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        });

        // This runs last because the response handler uses both adapters and their list views,
        // which must exist by then.
        reloadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SnsLoginHelper gets the first chance at every result, and only when it returns false
        // does the superclass handle it.
        if (!SnsLoginHelper.handleActivityResult(requestCode, resultCode, data, this, this.snsLoginAdapter)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A friend row whose bottom line names the friend's recent app and the last access text. When
     * lastAccessStr is null it returns null.
     */
    class PPFriendItem2 extends PPFriendItem {
        public PPFriendItem2(Friend f, BitmapDrawable loadingIcon, BitmapDrawable defaultIcon) {
            super(f, loadingIcon, defaultIcon);
        }

        @Override
        public CharSequence getBottomString(Context context) {
            if (this.lastAccessStr != null) {
                return context.getString(R.string.pp_lastplayed_with_game, this.frnd.getRecentAppTitle(), this.lastAccessStr);
            } else {
                return null;
            }
        }
    }

    @Override
    protected void reloadData() {
        showLoadingSplash();

        // the same parameter map is shared by both request items
        Map<String, Object> param = new PagingParam(0).toMap();

        // Both sub-requests go out in one GET, and their results come back together in one
        // CompositeResult keyed by reqKeyFrnds and reqKeyRecomm.
        CompositeUrlRequest cReq = new CompositeUrlRequest(HttpMethod.GET);
        cReq.addReqItem(new CompositeReqItem(reqKeyFrnds, RequestFactory.FRNDS, param));

        // sns_cd is put only after the friends item has been added.
        param.put("sns_cd", "@all");
        cReq.addReqItem(new CompositeReqItem(reqKeyRecomm, RequestFactory.EXTERN_RECOMM_PP_FRIENDS, param));

        PPCore.getInstance().executeCompositeReq(new Callback<CompositeResult>(this) {
            @Override
            public void response(CompositeResult result) {
                // Each get reads the result filed under the key that was used when the item was
                // added above.
                frnds = result.get(reqKeyFrnds);

                recomms = result.get(reqKeyRecomm);
                // A failed request answers with neither list.
                if (frnds == null || recomms == null) {
                    // gotoError is reached if either list is missing, and the method returns
                    // before any adapter is touched.
                    gotoError(null);
                    return;
                }
                // Copied before setRecommFriends so that the notify inside it already shows the
                // new total.
                recommFrndsTotal = recomms.getTotal();

                setRecommFriends();

                // The recommendations are filled first and the friends second, and the splash
                // stops only after both are done.
                setFriendsList();

                // --- 로딩창 중지
                stopLoadingSplash();
            }
        }, cReq, null);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only DIAG_FIND_FRIEND builds a dialog, and any other id yields null.
        if (id == DIAG_FIND_FRIEND) {
            return UIHelper.findFriend(this, this.snsLoginAdapter);
        }
        return null;
    }

    /**
     * The same instance is given to the find-friend dialog and to SnsLoginHelper in
     * onActivityResult, so login results reach the adapter the dialog used.
     */
    private SnsLoginAdapter snsLoginAdapter = new SnsLoginAdapter();
    /**
     * The id passed to showDialog by the find-friend button and matched in onCreateDialog.
     */
    int DIAG_FIND_FRIEND = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If Utility.checkValidInstance(true) fails, the activity finishes at once. Otherwise
        // RESULT_OK is set up front, so the caller gets it however the screen closes.
        if (!Utility.checkValidInstance(true)) {
            finish();
        } else {
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // RESULT_OK is set once more when the activity is destroyed.
        setResult(RESULT_OK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen re-enables opening a friend's info.
        isOpeningFriends.set(false);
    }
}
