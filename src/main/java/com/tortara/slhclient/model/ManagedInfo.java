/*
 * Keeps the environment, user info, cookie and PPUserInfo in memory and mirrors them as one JSON
 * string under the preference key PREF_MANAGED_INFO. Each setter stores its field and then
 * rewrites the whole object, while each getter reloads from the preference only when its own field
 * is null.
 */
package com.tortara.slhclient.model;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.pp.model.PPUserInfo;
import com.tortara.slhclient.util.AppUtils;

public class ManagedInfo {
	public Environment environment;
	public UserInfo userInfo;
	String cookie;
	PPUserInfo ppUserInfo;

	/**
	 * Removes only the stored entry; fields already in memory stay set, so the getters keep
	 * returning them.
	 */
	public void clearCache() {
		AppUtils.removePreference(MainApp.getAppContext(), "PREF_MANAGED_INFO");
	}

	public String getCookei() {
		if (cookie == null ) {
			// loadFromCache replaces every field, so this reload can also overwrite environment or
			// userInfo if they were assigned through the public fields without a save.
			loadFromCache();
		}
		return cookie;
	}

	public Environment getEnvironment() {
		if (environment == null ) {
			loadFromCache();
		}
		return environment;
	}

	public PPUserInfo getPPUserInfo() {
		if (ppUserInfo == null ) {
			loadFromCache();
		}
		if (ppUserInfo == null ) {
			// This empty PPUserInfo is not saved; it stays in memory only until a setter writes
			// the object.
			ppUserInfo = new PPUserInfo();
		}
		return ppUserInfo;
	}

	public UserInfo getUserInfo() {
		if (userInfo == null ) {
			loadFromCache();
		}
		return userInfo;
	}

	/**
	 * Replaces all four fields from the stored entry, including ones already set. Nothing stored
	 * leaves the fields as they are.
	 */
	public void loadFromCache() {
		String json = AppUtils.getPreference(MainApp.getAppContext(), "PREF_MANAGED_INFO");
		ManagedInfo managedInfo =  AppUtils.getGson().fromJson(json, ManagedInfo.class);
		if (managedInfo == null) {
			return;
		}
		this.environment = managedInfo.environment;
		this.userInfo = managedInfo.userInfo;
		this.cookie = managedInfo.cookie;
		this.ppUserInfo = managedInfo.ppUserInfo;
	}

	public void saveToCache() {
		String json = AppUtils.getGson().toJson(this);
		AppUtils.savePreference(MainApp.getAppContext(), "PREF_MANAGED_INFO", json);
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
		saveToCache();
	}

	public void setEnvironment(final Environment environment) {
		this.environment = environment;
		saveToCache();
	}

	public void setPPUserInfo(PPUserInfo ppUserInfo) {
		this.ppUserInfo = ppUserInfo;
		saveToCache();
	}

	public void setUserInfo(final UserInfo userInfo) {
		this.userInfo = userInfo;
		saveToCache();
	}
 }
