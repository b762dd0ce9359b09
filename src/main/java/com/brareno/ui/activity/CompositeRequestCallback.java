/*
 * Receives the combined member-and-SNS response that PPMainMe.executeCompositeReq asks for, copies
 * the member data into the activity and the PPCore login state, and then fills the dashboard
 * sections. Results are looked up by the activity's reqKeyMember and reqKeySns keys, the same keys
 * makeRequest used when building the request. A request error sends the activity to its error
 * screen. Any failure while reading a successful reply still builds the screen and then shows a
 * network dialog.
 */
package com.brareno.ui.activity;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.MemberInfo;
import com.brareno.core.internal.model.SnsSsoResult;
import com.brareno.core.internal.request.dto.CompositeRespItem;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.Member;
import com.brareno.core.model.YN;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

import java.util.Map;

class CompositeRequestCallback extends ApiCallbackAdapter<Map<String, CompositeRespItem>> {

	final PPMainMe activity;

	CompositeRequestCallback(PPMainMe activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Builds every dashboard section from the state onSuccess has just stored and always ends by
	 * hiding the loading splash. When threadResult is false, a network error dialog is shown over
	 * whatever data was available.
	 */
	private void settingMain(boolean threadResult) {
		activity.setMyInfo();
		activity.settingContacts();
		activity.setLogout();
		activity.setAnonyMemberId();
		activity.setBlockPush();
		if (!threadResult) {
			UIHelper.showConfirmDiag(activity, activity.getString(R.string.pp_error_network_diag));
		}
		activity.stopLoadingSplash();
	}

	@Override
	public void onError(Throwable th) {
		PPLog.d("pplus", "dashboard composite error " + th);
		activity.gotoError(th);
	}

	@Override
	public void onSuccess(Map<String, CompositeRespItem> resultMap) {
		PPLog.d("pplus", "composite req success : " + resultMap);

		boolean threadResult = false;

		try {
			// A missing key yields a null entry and a wrong result type yields a
			// ClassCastException; both land in the catch below.
			MemberInfo info = (MemberInfo) resultMap.get(activity.reqKeyMember).getResultObject();
			activity.info = info;
			// The contact must be stored before settingMain, because settingContacts shows the
			// contacts section only when PPCore holds one.
			PPCore.getInstance().setContact(activity.info.getContact());

			Member member = PPCore.getInstance().getLoginMember();
			member.setFeeling(activity.info.getFeeling());
			member.setNickname(activity.info.getNickname());

			SnsSsoResult snsResult = (SnsSsoResult) resultMap.get(activity.reqKeySns).getResultObject();

			// SSO accounts that cannot be disconnected get no password search button
			if (snsResult.getSsoYn() == YN.Y && snsResult.getIsAbleToDisconnect() == false) {
				// Set before settingMain so that setMyInfo already sees it when deciding whether
				// to show the find-password button.
				activity.disableFindPw = true;
			}

			threadResult = true;
			settingMain(threadResult);
		} catch (Throwable th) {
			PPLog.w("pplus", "exception : " + th);
			settingMain(false);
		}
	}

}
