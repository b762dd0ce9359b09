/*
 * Click handler for the contact refresh button. It shows the progress dialog and calls
 * PPCore.exportContacts, whose callback closes the dialog on either outcome.
 */
package com.brareno.ui.activity;

import android.view.View;

import com.brareno.core.internal.PPCore;
import com.brareno.ui.PPStatusCallback;

/**
 * Sends the phone's contacts again; once they are in, the refresh date reads as just updated.
 */
class RefreshContactFriendsClickListener implements View.OnClickListener {

	final PPMainMe activity;

	RefreshContactFriendsClickListener(PPMainMe activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(activity.DIAG_PROGRESS);
		PPCore.getInstance().exportContacts(new PPStatusCallback() {
			// Progress updates are ignored, and the dialog stays up until the final result.
			@Override
			public void onSuccess(int progress) {
			}

			@Override
			public void onSuccess(Object result) {
				activity.removeDialog(activity.DIAG_PROGRESS);
				// Static, so the flag outlives this PPMainMe instance.
				PPMainMe.contactsRefreshed = true;
				activity.setContactRefreshText();
			}

			@Override
			public void onFail(Throwable e) {
				activity.removeDialog(activity.DIAG_PROGRESS);
				activity.showDialog(activity.DIAG_ERROR);
			}
		});
	}
}
