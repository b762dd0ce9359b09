package com.brareno.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;
import com.brareno.ui.PPImpl;
import com.brareno.ui.activity.PPGCMGatewayActivity;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The SDK's GCM receiver (declared in the manifest for the RECEIVE and REGISTRATION actions with
 * the app's package as category; registerAlarm finds it that way and sends it action_alarm).
 * A new registration id goes to the push server; a pushed message, or an alarm's JSON message,
 * becomes a notification whose tap opens PPGCMGatewayActivity. The message's string extras are
 * the gateway's (gcm_type is a MSGTYPE name, gcm_noti_id, gcm_title, gcm_content, gcm_url,
 * extra_info, ...) plus the PPGCMContainer fields in snake_case (title_for_html, auto_cancel, ...;
 * the title and content default to gcm_title and gcm_content); the local push setting can turn
 * messages off.
 */
public class PPGCMReceiver extends BroadcastReceiver {
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_ALARM = "com.brareno.google.android.gcm.action_alarm";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_REGISTRATION.equals(action)) {
			String regId = intent.getStringExtra("registration_id");
			PPImpl pp = (PPImpl) PPImpl.getInstanceIfValid();
			if (regId != null && pp != null && PPCore.getInstance().isLoggedIn()) {
				pp.registerDeviceTokenToPushServer(regId, null);
			}
		} else if (ACTION_RECEIVE.equals(action)) {
			if (intent.getExtras() != null) {
				notify(context, toJson(intent.getExtras()), PPGCMGatewayActivity.MSGTYPE.AD);
			}
		} else if (ACTION_ALARM.equals(action)) {
			try {
				String message = intent.getStringExtra("message");
				notify(context, new JSONObject(message == null ? "{}" : message), PPGCMGatewayActivity.MSGTYPE.ALARM);
			} catch (JSONException e) {
				PPLog.e("pplus_gcm", "alarm message is malformed", e);
			}
		}
	}

	private static JSONObject toJson(Bundle extras) {
		JSONObject json = new JSONObject();
		for (String key : extras.keySet()) {
			try {
				json.put(key, extras.get(key));
			} catch (JSONException e) {
				PPLog.w("pplus_gcm", "push extra " + key + " skipped");
			}
		}
		return json;
	}

	private static void notify(Context context, JSONObject message, PPGCMGatewayActivity.MSGTYPE defaultType) {
		Boolean pushAllow = null;
		try {
			pushAllow = Utility.getLocalPushAllow();
		} catch (RuntimeException e) {
			// the SDK is not initialised in this process: push stays allowed
		}
		if (pushAllow != null && !pushAllow) {
			PPLog.d("pplus_gcm", "push is not allowed");
			return;
		}

		Intent data = new Intent();
		for (Iterator<String> it = message.keys(); it.hasNext();) {
			String key = it.next();
			data.putExtra(key, message.optString(key));
		}
		PPGCMGatewayActivity.MSGTYPE type = defaultType;
		try {
			type = PPGCMGatewayActivity.MSGTYPE.valueOf(message.optString(UIHelper.PP_GCM_ACTION_TYPE, defaultType.name()));
		} catch (IllegalArgumentException e) {
			PPLog.w("pplus_gcm", "unknown message type " + message.optString(UIHelper.PP_GCM_ACTION_TYPE));
		}
		data.putExtra(UIHelper.PP_GCM_ACTION_TYPE, type);
		String notiId = message.optString(UIHelper.PP_GCM_ACTION_NOTIFI_ID, "");
		if (notiId.length() == 0) {
			notiId = String.valueOf(System.currentTimeMillis());
			data.putExtra(UIHelper.PP_GCM_ACTION_NOTIFI_ID, notiId);
		}

		try {
			if (!message.has("title_for_html")) message.put("title_for_html", message.optString(UIHelper.PP_GCM_ACTION_TITLE));
			if (!message.has("content_for_html")) message.put("content_for_html", message.optString(UIHelper.PP_GCM_ACTION_CONTENT));
		} catch (JSONException e) {
			PPLog.w("pplus_gcm", "title not set");
		}
		PPGCMContainer container;
		try {
			container = Util.getGson().fromJson(message.toString(), PPGCMContainer.class);
		} catch (RuntimeException e) {
			PPLog.w("pplus_gcm", "notification settings are malformed: " + e);
			container = Util.getGson().fromJson(Util.getGson().toJson(Util.newMap("title_for_html",
					message.optString("title_for_html"), "content_for_html", message.optString("content_for_html"))),
					PPGCMContainer.class);
		}
		UIHelper.generateExpandNotification(context, container, data, notiId);
	}
}
