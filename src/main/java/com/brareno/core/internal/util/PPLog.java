package com.brareno.core.internal.util;

import android.util.Log;

import com.brareno.core.LogLevel;
import com.brareno.core.internal.PPCore;

/**
 * SDK logging to logcat under the tag "pplus" unless one is given. Debug, info and verbose lines
 * are written only when the configured log level allows DEBUG or the forced debug mode is on;
 * warnings and errors always.
 */
public final class PPLog {
	private static final String TAG = "pplus";

	private PPLog() {
	}

	/**
	 * Forced debug mode: switched on for the "pplus" tag from outside the app, e.g.
	 * {@code adb shell setprop log.tag.pplus DEBUG}.
	 */
	public static boolean checkForcedDebugMode() {
		try {
			return Log.isLoggable(TAG, Log.DEBUG);
		} catch (RuntimeException e) {
			return false;
		}
	}

	private static boolean debugEnabled() {
		return PPCore.isLoggable(LogLevel.DEBUG) || checkForcedDebugMode();
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (debugEnabled()) Log.d(tag, String.valueOf(msg));
	}

	public static void d(String msg, Throwable tr) {
		if (debugEnabled()) Log.d(TAG, String.valueOf(msg), tr);
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (debugEnabled()) Log.i(tag, String.valueOf(msg));
	}

	public static void i(String msg, Throwable tr) {
		if (debugEnabled()) Log.i(TAG, String.valueOf(msg), tr);
	}

	public static void v(String msg) {
		v(TAG, msg);
	}

	public static void v(String tag, String msg) {
		if (debugEnabled()) Log.v(tag, String.valueOf(msg));
	}

	public static void v(String msg, Throwable tr) {
		if (debugEnabled()) Log.v(TAG, String.valueOf(msg), tr);
	}

	public static void w(String msg) {
		w(TAG, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void w(String msg, Throwable tr) {
		Log.w(TAG, String.valueOf(msg), tr);
	}

	public static void w(String tag, String msg, Throwable tr) {
		Log.w(tag, String.valueOf(msg), tr);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, String.valueOf(msg), tr);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
