package com.brareno.ui.widget;

import android.content.Context;
import android.view.View;

import com.brareno.core.ApiCallback;
import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.model.BasicMember;
import com.brareno.ui.widget.image.PPImage;

/**
 * A member row whose button sends that member a friend request; the request's outcome goes back
 * to the adapter that showed the row.
 */
public class PPFriendRequestItem implements PPCommonButtonItem {
	private final PPImage icon;
	private final BasicMember member;
	private final View.OnClickListener listener;
	private boolean processing;
	/** set by the button's listener when the request starts */
	PPFriendRequestAdapter adapter;

	public PPFriendRequestItem(PPImage icon, BasicMember member, View.OnClickListener listener) {
		this.icon = icon;
		this.member = member;
		this.listener = listener;
	}

	public BasicMember getMember() {
		return member;
	}

	/** Reports the request's outcome to the adapter. */
	public ApiCallback<Boolean> getApiCallback() {
		return new ApiCallbackAdapter<Boolean>() {
			@Override
			public void onSuccess(Boolean result) {
				adapter.onBtnSuccess(PPFriendRequestItem.this);
			}

			@Override
			public void onError(Throwable e) {
				adapter.onBtnError(PPFriendRequestItem.this, e);
			}
		};
	}

	@Override
	public PPImage getIcon() {
		return icon;
	}

	@Override
	public CharSequence getTopString() {
		return member.getNickname();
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
		return listener;
	}

	@Override
	public boolean isProcessing() {
		return processing;
	}

	@Override
	public void setProcessing(boolean flag) {
		processing = flag;
	}

	@Override
	public int getItemId() {
		return (int) member.getMemberId();
	}
}
