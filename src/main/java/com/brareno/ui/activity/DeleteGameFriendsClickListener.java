/*
 * Asks for confirmation before removing all game friends, and only on the positive button calls
 * PPCore.deleteAllFriendsFromH with a callback bound to the activity. PPMainMe.settingContacts
 * installs it on the game-friend delete button and enables that button only when the friends check
 * reported existing friends.
 */
package com.brareno.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

class DeleteGameFriendsClickListener implements View.OnClickListener {

	final PPMainMe activity;
	final Button btnGameFriendsInit;

	DeleteGameFriendsClickListener(PPMainMe activity, Button btnGameFriendsInit) {
		this.activity = activity;
		this.btnGameFriendsInit = btnGameFriendsInit;
	}

	@Override
	public void onClick(View v) {
		UIHelper.showConfirmDiag(activity, activity.getString(R.string.pp_setting_friends_alert_delete_game_friend), true, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					PPCore.getInstance().deleteAllFriendsFromH(new DeleteAllFriendsFromHCallback(activity));
				}
			}
		}, R.string.pp_confirm, true);
	}
}
