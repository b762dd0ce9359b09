/*
 * Callback for the remove-all-friends request: onPrepare shows the progress dialog, and both
 * outcomes close it. The caller hands in the three buttons, so they are not looked up here. On
 * success, the friend flag is cleared, contact search is re-enabled and all three buttons are
 * disabled; an error only shows the error dialog.
 */
package com.brareno.ui.activity;

import android.widget.Button;

import com.brareno.core.ApiCallbackAdapter;

/**
 * Outcome of removing all friends: nothing is left to delete or refresh, and the contact
 * friends button offers a new search.
 */
class InitFriendsCallback extends ApiCallbackAdapter<String> {

	final PPMainMe activity;
	final Button btnAllFriendsInit;
	final Button btnGameFriendsInit;
	final Button btnRecentRefresh;

	InitFriendsCallback(PPMainMe activity, Button btnAllFriendsInit, Button btnGameFriendsInit,
			Button btnRecentRefresh) {
		this.activity = activity;
		this.btnAllFriendsInit = btnAllFriendsInit;
		this.btnGameFriendsInit = btnGameFriendsInit;
		this.btnRecentRefresh = btnRecentRefresh;
	}

	@Override
	public void onPrepare() {
		activity.showDialog(activity.DIAG_PROGRESS);
	}

	@Override
	public void onSuccess(String result) {
		activity.removeDialog(activity.DIAG_PROGRESS);
		activity.existPpFriends = false;
		activity.changeContactsFriendsFunction(true);
		// Disabled after the flag and contact switch change, so the buttons follow the new state.
		btnAllFriendsInit.setEnabled(false);
		btnGameFriendsInit.setEnabled(false);
		btnRecentRefresh.setEnabled(false);
	}

	@Override
	public void onError(Throwable e) {
		activity.removeDialog(activity.DIAG_PROGRESS);
		activity.showDialog(activity.DIAG_ERROR);
	}
}
