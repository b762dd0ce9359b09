package com.brareno.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareno.core.ApiCallback;

import com.brareno.core.internal.PPCore;
import com.brareno.core.model.BasicMember;
import com.brareno.core.model.Friend;
import com.brareno.core.model.FriendRequest;
import com.brareno.core.model.PagingList;
import com.brareno.core.model.PagingParam;
import com.brareno.core.internal.request.Response;
import com.brareno.ui.R;
import com.brareno.ui.internal.FeatureUtil;
import com.brareno.ui.widget.image.PPImage;
import com.brareno.ui.widget.image.PPUrlImage;

/**
 * Row adapter whose button sends a friend request for the member in that row.
 */
public class PPFriendRequestAdapter extends PPCommonButtonAdapter<PPFriendRequestItem> {
	/**
	 * 0 means the logged-in member id has not been read yet.
	 */
	long my_id = 0l;
	
	BitmapDrawable loadingImg;
	BitmapDrawable defaultImg;
	View.OnClickListener btnListener;
	
	public PPFriendRequestAdapter(Context context) {
		super(context, context.getString(R.string.pp_request_friend_btn));
		loadingImg = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.pp_loading_icon_small));
		defaultImg = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.pp_user_icon_small));
		// Adds do not refresh the list by themselves. Callers must call notifyDataSetChanged when
		// done.
		setNotifyOnChange(false);
		btnListener = new PPCommonButtonAdapter.PPCommonButtonClickListener<BasicMember, PagingList<Friend>, PagingParam, PPFriendRequestAdapter>() {
			@Override
			void sendBtnClick(PPFriendRequestAdapter adapter, PPFriendRequestItem item) {
				FeatureUtil.requestFrndNonContinue(item.getApiCallback()).wrapParam(item.getMember()).start();
			}

		};
	}

	public void add(BasicMember member) {
		if (my_id == 0 ) {
			// Read lazily on the first add, so a login member must exist by then.
			my_id = PPCore.getInstance().getLoginMember().getMemberId();
		}
		// The logged-in member is never listed, so no request can be sent to oneself.
		if( member.getMemberId() != my_id ) {
			PPImage icon = new PPUrlImage(this.loadingImg, this.defaultImg, member.getProfileImgUrl());
			add(new PPFriendRequestItem(icon, member, btnListener));
		}
	}
	
	// 콜백을 사용할 때를 대비한 callback endpoint API
	// 상속자가 override하지 않아도 된다
	public void onBtnError(PPFriendRequestItem item,Throwable e) {
		item.setProcessing(false);
		// Invalidates so the row redraws with its button no longer in the processing state.
		notifyDataSetInvalidated();
	}
	
	// 콜백을 사용할 때를 대비한 callback endpoint API
	// 상속자가 override하지 않아도 된다
	public void onBtnSuccess(PPFriendRequestItem item) {
		item.setProcessing(false);
		// A successful request removes the row from the list.
		remove(item);
		notifyDataSetChanged();
	}	

	/** Sends a friend status change for the member with this id; subclasses send it another way. */
	protected void callUpdateStatus(ApiCallback<Boolean> apiCallback, String userSrl, String friendStatus) {
		PPCore.getInstance().updateFriendStatus(apiCallback, null, null, userSrl, null, friendStatus);
	}

	/** Shows the outcome of an add or hide request in a row; subclasses with such rows override it. */
	protected void applyItemResult(ImageView btnAdd, ImageView btnHide, TextView tvAddHide,
			Response<FriendRequest> r, FriendRequest req) {
	}
}
