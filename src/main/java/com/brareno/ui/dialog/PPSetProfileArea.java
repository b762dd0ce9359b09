/*
 * Screen without a view that starts PPSelectDistrict for a result. It saves the chosen county with
 * setProfileArea and reads the area back with getProfileArea. Each ending finishes the screen,
 * hands CallbackManager.getAndRemove(OPEN_PROFILE) to the JSONManager report, and calls
 * invokeOnViewClose(5).
 */
package com.brareno.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.MyArea;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.District;
import com.brareno.ui.activity.PPBaseActivity;
import com.brareno.ui.activity.PPSelectDistrict;
import com.brareno.ui.internal.CallbackManager;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.Utility;

/**
 * Profile area: the member picks a district and county in the area screens; the area is saved,
 * fetched back and reported to the open-profile callback, like the nickname dialog.
 */
public class PPSetProfileArea extends PPBaseActivity {

	/**
	 * Request code that onActivityResult matches; any other code goes to the base class.
	 */
	static final int REQ_SELECT_AREA = 1123305;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When checkValidInstance(true) is false, the screen closes at once without any report.
		if (!Utility.checkValidInstance(true)) {
			finish();
			return;
		}
		// Skipped on recreation, so a restored screen waits for the pending result and does not
		// open the picker twice.
		if (savedInstanceState == null) {
			Intent intent = new Intent(this, PPSelectDistrict.class);
			intent.putExtra("county_srl", 0);
			startActivityForResult(intent, REQ_SELECT_AREA);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQ_SELECT_AREA) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		// A back-out or empty result is reported with the flag true and no error. fail, by
		// contrast, passes false and the cause.
		if (resultCode != Activity.RESULT_OK || data == null) {
			finish();
			JSONManager.invokeOnProfileFail("area", true, null, CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE));
			JSONManager.invokeOnViewClose(5);
			return;
		}
		District county = (District) data.getExtras().getSerializable("county");
		PPCore.getInstance().setProfileArea(new ApiCallbackAdapter<Boolean>() {
			@Override
			public void onSuccess(Boolean result) {
				// The saved area is fetched again, so the callback receives the stored record
				// serialized with Gson.
				PPCore.getInstance().getProfileArea(new ApiCallbackAdapter<MyArea>() {
					@Override
					public void onSuccess(MyArea area) {
						finish();
						JSONManager.invokeOnProfile("area", Util.getGson().toJson(area),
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
				fail(e);
			}
		}, county);
	}

	final void fail(Throwable e) {
		finish();
		JSONManager.invokeOnProfileFail("area", false, e, CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE));
		JSONManager.invokeOnViewClose(5);
	}
}
