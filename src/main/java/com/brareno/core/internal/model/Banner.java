package com.brareno.core.internal.model;

/**
 * A banner of the platform.
 */
public class Banner {
	private long bannerId;
	private String imgUrl;
	private String linkUrl;
}
