package com.brareno.ui;

/** Build flags of the platform SDK's library module. */
public final class BuildConfig {
	public static final boolean DEBUG = false;
}
