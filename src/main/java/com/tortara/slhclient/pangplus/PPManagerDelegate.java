/*
 * Receives every platform callback as a string. Only onViewClose reaches app code: the shared Gson
 * parses it into PPOnViewClose and passes it to the most recently set Action1, or drops it when
 * none is set. onLoginFail parses its JSON into PPError and logs it as an error. The other string
 * callbacks log their raw text at debug level, and the three unfinished-purchase callbacks do
 * nothing.
 */
package com.tortara.slhclient.pangplus;

import com.brareno.ui.PPDelegate;
import com.tortara.slhclient.pp.model.PPError;
import com.tortara.slhclient.pp.model.PPOnViewClose;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

import rx.functions.Action1;

/**
 * The app's platform delegate. A closed platform view is turned into PPOnViewClose and handed to
 * the listener that the current screen set; the other events are only logged.
 */
public class PPManagerDelegate implements PPDelegate {
	private static final String TAG = LogUtils.tagOf(PPManagerDelegate.class);

	/**
	 * Holds one listener at a time: setting a new one replaces the old, and setting null stops
	 * delivery. Because Action1 is raw here, the listener receives an Object and must cast it to
	 * PPOnViewClose.
	 */
	private Action1 onViewCloseListener;

	public void setOnViewCloseListener(Action1 listener) {
		this.onViewCloseListener = listener;
	}

	@Override
	public void onViewClose(String json) {
		// Parsing happens before the listener check, so malformed JSON throws out of this method
		// even when no listener is set.
		PPOnViewClose onViewClose = AppUtils.getGson().fromJson(json, PPOnViewClose.class);
		if (onViewCloseListener != null) {
			onViewCloseListener.call(onViewClose);
		}
	}

	@Override
	public void onLoginFail(String json) {
		PPError error = AppUtils.getGson().fromJson(json, PPError.class);
		// The parsed error is logged through its toString.
		LogUtils.logError(TAG, "onLoginFail: " + error);
	}

	@Override
	public void onProfileChange(String json) {
		LogUtils.logDebug(TAG, "onProfileChange: " + json);
	}

	@Override
	public void onLogout(String json) {
		// Logout, like login and profile changes, is only logged here, so stored user state is not
		// touched by this delegate.
		LogUtils.logDebug(TAG, "onLogout: " + json);
	}

	@Override
	public void onLogin(String json) {
		LogUtils.logDebug(TAG, "onLogin: " + json);
	}

	@Override
	public void onProfile(String json) {
		LogUtils.logDebug(TAG, "onProfile: " + json);
	}

	@Override
	public void onProfileFail(String json) {
		LogUtils.logDebug(TAG, "onProfileFail: " + json);
	}

	@Override
	public void onProfileAll(String json) {
		LogUtils.logDebug(TAG, "onProfileAll: " + json);
	}

	@Override
	public void onProfileAllFail(String json) {
		LogUtils.logDebug(TAG, "onProfileAllFail: " + json);
	}

	@Override
	public void onRequest(String json) {
		LogUtils.logDebug(TAG, "onRequest: " + json);
	}

	@Override
	public void onRequestFail(String json) {
		LogUtils.logDebug(TAG, "onRequestFail: " + json);
	}

	@Override
	public void onCheckDeviceContacts(String json) {
		LogUtils.logDebug(TAG, "onCheckDeviceContacts: " + json);
	}

	@Override
	public void onCheckDeviceContactsFail(String json) {
		LogUtils.logDebug(TAG, "onCheckDeviceContactsFail: " + json);
	}

	@Override
	public void onExportContacts(String json) {
		LogUtils.logDebug(TAG, "onExportContacts: " + json);
	}

	@Override
	public void onExportContactsFail(String json) {
		LogUtils.logDebug(TAG, "onExportContactsFail: " + json);
	}

	@Override
	public void onRetryPurchase(String json) {
		LogUtils.logDebug(TAG, "onRetryPurchase: " + json);
	}

	@Override
	public void onLogoutFail(String json) {
		LogUtils.logDebug(TAG, "onLogoutFail: " + json);
	}

	@Override
	public void onSendInvitation(String json) {
		LogUtils.logDebug(TAG, "onSendInvitation: " + json);
	}

	@Override
	public void onSendInvitationFail(String json) {
		LogUtils.logDebug(TAG, "onSendInvitationFail: " + json);
	}

	@Override
	public void onShareInvitation(String json) {
		LogUtils.logDebug(TAG, "onShareInvitation: " + json);
	}

	@Override
	public void onShareInvitationFail(String json) {
		LogUtils.logDebug(TAG, "onShareInvitationFail: " + json);
	}

	@Override
	public void onMemberApproved(String json) {
		LogUtils.logDebug(TAG, "onMemberApproved: " + json);
	}

	@Override
	public void onMemberApprovedFail(String json) {
		LogUtils.logDebug(TAG, "onMemberApprovedFail: " + json);
	}

	@Override
	public void onPurchase(String json) {
		LogUtils.logDebug(TAG, "onPurchase: " + json);
	}

	@Override
	public void onPurchaseFail(String json) {
		LogUtils.logDebug(TAG, "onPurchaseFail: " + json);
	}

	@Override
	public void onIncompletePurchase(String productInfo) {
		// This callback receives product info rather than a JSON result, and logs it unchanged.
		LogUtils.logDebug(TAG, "onIncompletePurchase: " + productInfo);
	}

	/**
	 * The start, count and end of unfinished-purchase retries are accepted and ignored.
	 */
	@Override
	public void onRetryUnfinishedPurchaseStart() {
	}

	@Override
	public void onUnfinishedPurchaseItemCount(long count) {
	}

	@Override
	public void onRetryUnfinishedPurchaseEnd() {
	}
}
