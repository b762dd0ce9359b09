/*
 * Callback for the game-friend deletion request: it shows the progress dialog before the call and
 * closes it on either outcome. Success then clears the screen's friend flag, and an error shows
 * the error dialog.
 */
package com.brareno.ui.activity;

import android.widget.Button;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.ui.R;

/** Outcome of deleting the game friends: with none left, their delete button is disabled. */
class DeleteAllFriendsFromHCallback extends ApiCallbackAdapter<String> {

	final PPMainMe activity;

	DeleteAllFriendsFromHCallback(PPMainMe activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepare() {
		activity.showDialog(activity.DIAG_PROGRESS);
	}

	@Override
	public void onSuccess(String result) {
		// Removed first on both paths, so the progress dialog never stays over the result.
		activity.removeDialog(activity.DIAG_PROGRESS);
		activity.existPpFriends = false;
		((Button) activity.findViewById(R.id.pp_setting_friends_delete_game_friend_btn)).setEnabled(false);
	}

	@Override
	public void onError(Throwable e) {
		activity.removeDialog(activity.DIAG_PROGRESS);
		activity.showDialog(activity.DIAG_ERROR);
	}
}
