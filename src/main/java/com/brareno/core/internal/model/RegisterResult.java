package com.brareno.core.internal.model;

import java.util.ArrayList;

/**
 * Result of a sign-up: the apps of the new member.
 */
public class RegisterResult {
	private ArrayList<App> apps;

	public RegisterResult(ArrayList<App> apps) {
		this.apps = apps;
	}

	public ArrayList<App> getApps() {
		return apps;
	}
}
