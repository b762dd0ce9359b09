package com.brareno.core.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brareno.core.internal.util.PPLog;

/**
 * Receives the market's INSTALL_REFERRER broadcast and keeps the referrer with the time it
 * arrived. PPImpl reads both preference files: "referrer_shared_preference" for the install
 * referrer it saves on the server, "referrer_shared_preference_for_invitation" for the
 * invitation referrer.
 */
public class ReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (referrer == null) {
			return;
		}
		PPLog.d("pplus", "install referrer received: " + referrer);
		String timestamp = String.valueOf(System.currentTimeMillis());
		for (String name : new String[] { "referrer_shared_preference", "referrer_shared_preference_for_invitation" }) {
			SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
			editor.putString("referrer", referrer);
			editor.putString("timestamp", timestamp);
			editor.apply();
		}
	}
}
