/*
 * Stand-in for the old GCM client helper (GCMRegistrar), which no registry serves. It keeps the
 * registration id in preferences; register() makes an id on this device (there is no GCM
 * service here) and delivers it to the app's receiver in the REGISTRATION broadcast, as the
 * GCM service would; deliver() hands a pushed message to the app's receiver in the RECEIVE
 * broadcast, as the GCM service does when the push server sends one.
 */
package com.brareno.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.List;
import java.util.UUID;

public final class GCMRegistrar {
	static final String PREFERENCES = "com.google.android.gcm";
	static final String PROPERTY_REG_ID = "regId";
	static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";

	private GCMRegistrar() {
	}

	/**
	 * The device can use GCM: nothing to check on this host.
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * Throws IllegalStateException when the app has no receiver for the GCM registration
	 * broadcast.
	 */
	public static void checkManifest(Context context) {
		Intent intent = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK);
		intent.setPackage(context.getPackageName());
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent,
				PackageManager.GET_RESOLVED_FILTER);
		if (receivers == null || receivers.isEmpty()) {
			throw new IllegalStateException("No receiver for action " + INTENT_FROM_GCM_REGISTRATION_CALLBACK);
		}
	}

	/**
	 * The stored registration id, or "" when the app is not registered.
	 */
	public static String getRegistrationId(Context context) {
		return getPrefs(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Registers for the given sender ids: stores a new id and broadcasts it to the app.
	 */
	public static void register(Context context, String senderIds) {
		String regId = UUID.randomUUID().toString().replace("-", "");
		getPrefs(context).edit().putString(PROPERTY_REG_ID, regId).apply();
		Intent intent = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK);
		intent.setPackage(context.getPackageName());
		intent.addCategory(context.getPackageName());
		intent.putExtra(EXTRA_REGISTRATION_ID, regId);
		context.sendBroadcast(intent);
	}

	/**
	 * Delivers a pushed message (its data as string extras) to the app's GCM receiver, if the app is
	 * registered.
	 */
	public static boolean deliver(Context context, Bundle message) {
		if (getRegistrationId(context).length() == 0) {
			return false;
		}
		Intent intent = new Intent(INTENT_FROM_GCM_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.addCategory(context.getPackageName());
		intent.putExtras(message);
		context.sendBroadcast(intent);
		return true;
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
