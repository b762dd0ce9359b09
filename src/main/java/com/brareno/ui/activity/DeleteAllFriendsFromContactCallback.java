package com.brareno.ui.activity;

import com.brareno.core.ApiCallbackAdapter;

/**
 * Outcome of deleting (true) or searching again (false) the friends found through contacts: the
 * button then offers the other action.
 */
class DeleteAllFriendsFromContactCallback extends ApiCallbackAdapter<String> {

	final PPMainMe activity;
	final boolean isDelete;

	DeleteAllFriendsFromContactCallback(PPMainMe activity, boolean isDelete) {
		this.activity = activity;
		this.isDelete = isDelete;
	}

	@Override
	public void onPrepare() {
		activity.showDialog(activity.DIAG_PROGRESS);
	}

	@Override
	public void onSuccess(String result) {
		activity.removeDialog(activity.DIAG_PROGRESS);
		activity.changeContactsFriendsFunction(isDelete);
	}

	@Override
	public void onError(Throwable e) {
		activity.removeDialog(activity.DIAG_PROGRESS);
		activity.showDialog(activity.DIAG_ERROR);
	}
}
