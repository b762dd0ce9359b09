package com.brareno.ui.internal;

import android.app.Activity;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;

/**
 * checkDeviceContacts: asks the platform whether the member's friends are mapped from the device
 * contacts and hands the answer, {"value":bool}, to CheckDeviceContacts$1, which asks the member
 * when a phone auth confirmation is also required.
 */
public final class CheckDeviceContacts {

	private CheckDeviceContacts() {
	}

	public static void run(final Activity activity) {
		final CheckDeviceContacts$1 reply = new CheckDeviceContacts$1(activity);
		PPCore.getInstance().getFriendsMappingStatus(new ApiCallbackAdapter<Boolean>() {
			@Override
			public void onSuccess(Boolean mapped) {
				reply.onSuccess("{\"value\":" + (mapped != null && mapped) + "}");
			}

			@Override
			public void onError(Throwable e) {
				reply.onError(JSONManager.getLoginFailString(e));
			}
		});
	}
}
