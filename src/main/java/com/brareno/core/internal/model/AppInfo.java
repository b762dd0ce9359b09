package com.brareno.core.internal.model;

/**
 * Basic facts of an app, as the test app list gives them.
 */
public class AppInfo {
	private long appId;
	private String appTitle;
}
