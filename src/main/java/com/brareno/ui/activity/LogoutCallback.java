package com.brareno.ui.activity;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.UIHelper;

/**
 * Logout from the dashboard: a progress dialog while it runs; success tells the game and returns
 * to it, failure shows the logout error dialog.
 */
class LogoutCallback extends ApiCallbackAdapter<Boolean> {

	final PPMainMe activity;

	LogoutCallback(PPMainMe activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepare() {
		activity.showDialog(activity.DIAG_LOGOUT_PROGRESS);
	}

	@Override
	public void onSuccess(Boolean result) {
		activity.removeDialog(activity.DIAG_LOGOUT_PROGRESS);
		JSONManager.invokeOnLogout();
		UIHelper.exitToGame(activity);
	}

	@Override
	public void onError(Throwable e) {
		activity.removeDialog(activity.DIAG_LOGOUT_PROGRESS);
		activity.showDialog(activity.DIAG_LOGOUT_ERROR);
	}
}
