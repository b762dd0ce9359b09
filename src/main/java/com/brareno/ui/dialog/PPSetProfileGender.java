/*
 * White dialog whose two buttons each store a gender with setProfileGender, then read it back with
 * getProfileGender. The result map goes as JSON to the OPEN_PROFILE callback before the dialog
 * closes. Closing through back or the title's close icon reports a cancel instead, and every
 * ending calls invokeOnViewClose(5).
 */
package com.brareno.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.Util;
import com.brareno.ui.R;
import com.brareno.ui.internal.CallbackManager;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

import java.util.HashMap;

/**
 * Profile gender dialog: the member picks male ("M") or female ("F"); the stored gender is
 * fetched back and reported to the open-profile callback, like the nickname dialog.
 */
public class PPSetProfileGender extends PPWhiteBaseDialog {

	/**
	 * Guards against double taps. It is set on the first click so a second tap cannot send another
	 * request while one is running, and it is reset only when saving fails.
	 */
	boolean btnClickedFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!Utility.checkValidInstance(true)) {
			finish();
			return;
		}
		setTitle(getString(R.string.pp_profile_gender));
		titleView.setCloseImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routed through onBackPressed so the close icon reports the same cancel as the
				// back key.
				onBackPressed();
			}
		});
		findViewById(R.id.btn_male).setOnClickListener(new GenderClickListener("M"));
		findViewById(R.id.btn_female).setOnClickListener(new GenderClickListener("F"));
	}

	@Override
	public void onBackPressed() {
		finish();
		// The cancel report carries true and no error, while fail below carries false and the
		// cause.
		JSONManager.invokeOnProfileFail("gender", true, null, CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE));
		JSONManager.invokeOnViewClose(5);
	}

	@Override
	protected int getContentId() {
		return R.layout.pp_white_diag_set_profile_gender;
	}

	private class GenderClickListener implements View.OnClickListener {
		final String gender;

		GenderClickListener(String gender) {
			this.gender = gender;
		}

		@Override
		public void onClick(View v) {
			if (btnClickedFlag) {
				return;
			}
			btnClickedFlag = true;
			PPCore.getInstance().setProfileGender(new ApiCallbackAdapter<Boolean>() {
				@Override
				public void onSuccess(Boolean result) {
					PPCore.getInstance().getProfileGender(new ApiCallbackAdapter<HashMap<String, String>>() {
						@Override
						public void onSuccess(HashMap<String, String> updated) {
							finish();
							JSONManager.invokeOnProfile("gender", Util.getGson().toJson(updated),
									CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE));
							JSONManager.invokeOnViewClose(5);
						}

						@Override
						public void onError(Throwable e) {
							fail(e);
						}
					});
				}

				@Override
				public void onError(Throwable e) {
					// A failed save keeps the dialog open and re-enables the buttons so the member
					// can retry. A failed read-back ends the dialog through fail instead.
					btnClickedFlag = false;
					UIHelper.showAlertDialog(PPSetProfileGender.this, e);
				}
			}, gender);
		}
	}

	final void fail(Throwable e) {
		finish();
		JSONManager.invokeOnProfileFail("gender", false, e, CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE));
		JSONManager.invokeOnViewClose(5);
	}
}
