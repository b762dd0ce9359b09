/*
 * Handles a single member-info request for PPMainMe. The splash is shown when the request is
 * prepared. A success copies feeling and nickname into the PPCore login member and rebuilds the
 * member, contact, logout and anonymous-id sections. An error rebuilds the member and logout
 * sections from the cached login member before showing a network dialog. Unlike
 * CompositeRequestCallback, it does not touch the push setting.
 */
package com.brareno.ui.activity;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.MemberInfo;
import com.brareno.core.model.Member;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

class MemberInfoCallback extends ApiCallbackAdapter<MemberInfo> {

	final PPMainMe activity;

	MemberInfoCallback(PPMainMe activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(Throwable th) {
		// The sections are built before the dialog so the screen behind it is usable.
		activity.setMyInfo();
		activity.setLogout();
		activity.stopLoadingSplash();
		UIHelper.showConfirmDiag(activity, activity.getString(R.string.pp_error_network_diag));
	}

	@Override
	public void onPrepare() {
		activity.showLoadingSplash();
	}

	@Override
	public void onSuccess(MemberInfo data) {
		Member member = PPCore.getInstance().getLoginMember();
		member.setFeeling(data.getFeeling());
		member.setNickname(data.getNickname());
		activity.setMyInfo();
		activity.settingContacts();
		activity.setLogout();
		activity.setAnonyMemberId();
		activity.stopLoadingSplash();
	}
}
