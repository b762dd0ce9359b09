package com.brareno.core.internal.model;

/**
 * An area of the profile area list.
 */
public class AreaItem {
	private int areaSrl;
	private String areaName;
}
