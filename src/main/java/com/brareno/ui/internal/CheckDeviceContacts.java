/*
 * Turns the platform's mapping status into one report through
 * JSONManager.invokeOnCheckDeviceContacts. run wraps the Boolean as JSON, and
 * ContactsStatusCallback parses it. When friends are mapped and phone auth confirmation is
 * required, it shows a yes/no dialog whose listeners make the report. The first argument is true
 * only when the member answered the dialog, and the second only when the answer was yes. Every
 * other path on success reports false, false: unmapped, no confirmation required, unparsable JSON,
 * a dialog that fails to show, or a cancel.
 */
package com.brareno.ui.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.PPCallback;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;
import com.brareno.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * checkDeviceContacts: asks the platform whether the member's friends are mapped from the device
 * contacts and hands the answer, {"value":bool}, to ContactsStatusCallback, which asks the member
 * when a phone auth confirmation is also required.
 */
public final class CheckDeviceContacts {

	private CheckDeviceContacts() {
	}

	public static void run(final Activity activity) {
		final ContactsStatusCallback reply = new ContactsStatusCallback(activity);
		PPCore.getInstance().getFriendsMappingStatus(new ApiCallbackAdapter<Boolean>() {
			@Override
			public void onSuccess(Boolean mapped) {
				// A null answer counts as unmapped, so true gives {"value":true} and both false
				// and null give {"value":false}.
				reply.onSuccess("{\"value\":" + (mapped != null && mapped) + "}");
			}

			@Override
			public void onError(Throwable e) {
				// The failure text goes to ContactsStatusCallback.onError, whose body is empty.
				reply.onError(JSONManager.getLoginFailString(e));
			}
		});
	}

	static final class ContactsStatusCallback
		implements PPCallback
	{
		final Activity activity;

		ContactsStatusCallback(Activity activity)
		{
			this.activity = activity;
		}

		public final void onSuccess(String result)
		{
			try
			{
				// getBoolean throws JSONException when "value" is missing or not a boolean, which
				// leads to the catch below and a false report.
				if (new JSONObject(result).getBoolean("value"))
				{
					if (PPCore.getInstance().isContactRequirePhoneAuthConfirm())
					{
						Dialog dialog = UIHelper.makeYesNoDiag(this.activity, this.activity.getString(R.string.pp_setting_friends_alert_find_friend_by_contact), new ContactsAnswerListener(this));
						dialog.setOnCancelListener(new ContactsCancelListener(this));
						// Touches outside the dialog do not dismiss it, so apart from the back key
						// the member must press a button; a back-key cancel goes to
						// ContactsCancelListener.
						dialog.setCanceledOnTouchOutside(false);
						try
						{
							dialog.show();
						}
						catch (Exception e)
						{
							PPLog.e("checkDeviceChanged contact status popup error", e);
							// Reports false here because neither dialog listener can fire once
							// show() has thrown.
							JSONManager.invokeOnCheckDeviceContacts(String.valueOf(false), false);
						}
						// If show() failed, false has already been reported above.
						return;
					}
				}
				JSONManager.invokeOnCheckDeviceContacts(String.valueOf(false), false);
			}
			catch (JSONException e)
			{
				PPLog.e("checkDeviceChanged contact status", e);
				JSONManager.invokeOnCheckDeviceContacts(String.valueOf(false), false);
			}
		}

		public final void onError(String error) {}

		/**
		 * The yes/no answer to "find friends by contacts?". makeYesNoDiag puts "yes" on the negative
		 * button.
		 */
		static final class ContactsAnswerListener implements DialogInterface.OnClickListener {
			final ContactsStatusCallback statusCallback;

			ContactsAnswerListener(ContactsStatusCallback statusCallback) {
				this.statusCallback = statusCallback;
			}

			@Override
			public final void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The dialog was answered, so the first argument is true; with "yes" on the
				// negative button, BUTTON_NEGATIVE means the member agreed.
				JSONManager.invokeOnCheckDeviceContacts(String.valueOf(true), which == AlertDialog.BUTTON_NEGATIVE);
			}
		}

		/**
		 * A cancelled contacts question counts as false.
		 */
		static final class ContactsCancelListener implements DialogInterface.OnCancelListener {
			final ContactsStatusCallback statusCallback;

			ContactsCancelListener(ContactsStatusCallback statusCallback) {
				this.statusCallback = statusCallback;
			}

			@Override
			public final void onCancel(DialogInterface dialog) {
				JSONManager.invokeOnCheckDeviceContacts(String.valueOf(false), false);
			}
		}
	}
}
