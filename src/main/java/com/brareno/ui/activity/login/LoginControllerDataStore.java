/*
 * Static holder for login-flow state shared by several screens: the activity that started the
 * login, a member id kept before member setting, and the merged app list from a merge-required
 * error. The private constructor prevents instances. Values stay until overwritten, and clearData
 * resets only the app list.
 */
package com.brareno.ui.activity.login;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.brareno.core.internal.model.App;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.AuthInfo;
import com.brareno.core.model.Member;
import com.brareno.ui.internal.UIHelper;

import java.util.ArrayList;

public class LoginControllerDataStore {
	/**
	 * Used by later login screens as the launch context for their intents and as the start point
	 * of the policy flow; it stays set until replaced.
	 */
	private static Activity loginCallerActivity = null;
	/**
	 * Zero until set.
	 */
	private static long memberSettingBeforeMemberId = 0;
	
	private static ArrayList<App> apps = null;

	private LoginControllerDataStore() {}
	
	public static Activity getLoginCallerActivity() {
		return loginCallerActivity;
	}
	
	public static void clearData(){
		apps = null;
	}
	
	public static void saveLoginCallerActivity(Activity activity) {
		loginCallerActivity = activity;
	}
	
	public static void setMemberSettingBeforeMemberId(long value) {
		memberSettingBeforeMemberId = value;
	}
	
	public static long getMemberSettingBeforeMemberId() {
		return memberSettingBeforeMemberId;
	}
	

	/**
	 * A login made on a merge screen goes on like every other login: the policy step, then the
	 * member auth step, from the login caller (or the given screen when there is none).
	 */
	public static void processStandardLoginSuccess(Activity activity, Member member, AuthInfo authInfo) {
		UIHelper.RequirePolicyFlow(loginCallerActivity != null ? loginCallerActivity : activity);
	}

	public static void saveMergedApps(ArrayList<App> apps) {
		LoginControllerDataStore.apps = apps;
	}


	public static ArrayList<App> getMergedApps() {
		return LoginControllerDataStore.apps;
	}


	/**
	 * A null string leaves the stored list as it was. A parse failure is logged and also leaves
	 * the previous list in place, so callers may see a list from an earlier merge.
	 */
	public static void saveMergedApps(String playerAppsJsonStr) {
		if (playerAppsJsonStr != null) {
			try {
				ArrayList<App> apps = Util.getGson().fromJson(playerAppsJsonStr, new TypeToken<ArrayList<App>>(){}.getType());
				LoginControllerDataStore.saveMergedApps(apps);
			} catch (Throwable t) {
				PPLog.w("pplus", "parse json string of player's app failed", t);
			}
		}
	}
	
}
