/*
 * Asks for confirmation, and on the positive button only calls PPCore.initFriends. Its
 * InitFriendsCallback receives the activity and three buttons so it can update them after the
 * reset. PPMainMe.settingContacts creates this listener with the all-friends button, the
 * game-friend delete button and the recent-refresh button, in that order.
 */
package com.brareno.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

class RefreshAllFriendsClickListener implements View.OnClickListener {

	final PPMainMe activity;
	final Button btnAllFriendsInit;
	/**
	 * Holds the game-friend delete button passed in by settingContacts.
	 */
	final Button btnGameFriendsInit;
	final Button btnRecentRefresh;

	RefreshAllFriendsClickListener(PPMainMe activity, Button btnAllFriendsInit, Button btnGameFriendsInit, Button btnRecentRefresh) {
		this.activity = activity;
		this.btnAllFriendsInit = btnAllFriendsInit;
		this.btnGameFriendsInit = btnGameFriendsInit;
		this.btnRecentRefresh = btnRecentRefresh;
	}

	@Override
	public void onClick(View v) {

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					PPCore.getInstance().initFriends(new InitFriendsCallback(activity, btnAllFriendsInit, btnGameFriendsInit, btnRecentRefresh));
				}
			}
		};

		UIHelper.showConfirmDiag(activity, activity.getString(R.string.pp_setting_friends_alert_refresh_all), true, listener, R.string.pp_confirm, true);

	}
}
