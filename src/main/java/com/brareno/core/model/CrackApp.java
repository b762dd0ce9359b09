package com.brareno.core.model;

/**
 * An app known as a crack tool, by its package name.
 */
public class CrackApp {
	public String androidPackageName;
}
