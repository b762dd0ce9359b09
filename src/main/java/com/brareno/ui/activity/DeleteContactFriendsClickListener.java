/*
 * Handles the contact-friends button, whose meaning flips with PPMainMe.existContactFriends. When
 * contact friends exist it asks to delete them; otherwise it asks to search for them again. Either
 * way, confirming calls PPCore.deleteAllFriendsFromContact, and the boolean given to
 * DeleteAllFriendsFromContactCallback tells that callback which of the two prompts was confirmed.
 */
package com.brareno.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

class DeleteContactFriendsClickListener implements View.OnClickListener {

	final PPMainMe activity;
	final Button btnAllFriendsInit;

	DeleteContactFriendsClickListener(PPMainMe activity, Button btnAllFriendsInit) {
		this.activity = activity;
		this.btnAllFriendsInit = btnAllFriendsInit;
	}

	@Override
	public void onClick(View v) {
		// existContactFriends is kept in step with the button label by
		// PPMainMe.changeContactsFriendsFunction, so the prompt matches what the button says.
		if (activity.existContactFriends) {
			UIHelper.showConfirmDiag(activity, activity.getString(R.string.pp_setting_friends_alert_delete_contact_friend), true, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the positive button starts the request; any other button leaves
					// everything unchanged.
					if (which == DialogInterface.BUTTON_POSITIVE) {
						PPCore.getInstance().deleteAllFriendsFromContact(new DeleteAllFriendsFromContactCallback(activity, true));
					}

				}
			}, R.string.pp_confirm, true);

		} else {
			UIHelper.showConfirmDiag(activity, activity.getString(R.string.pp_setting_friends_alert_research_contact_friend), true, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						PPCore.getInstance().deleteAllFriendsFromContact(new DeleteAllFriendsFromContactCallback(activity, false));
					}
				}
			}, R.string.pp_confirm, true);
		}
	}
}
