/*
 * Names the four environments that ManagedInfo stores and persists.
 */
package com.tortara.slhclient.model;

public enum  Environment {
	CUSTOM_DEV,
	DEV,
	QA,
	SVC
}
