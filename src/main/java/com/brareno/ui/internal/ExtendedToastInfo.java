package com.brareno.ui.internal;

/** What PPImpl.showToast shows: an image (a resource, or one from a url) and a message. */
public class ExtendedToastInfo {
	public final int imgRes;
	public final String msg;
	public final String imgUrl;

	public ExtendedToastInfo(int imgRes, String msg, String imgUrl, boolean withImage) {
		this.imgRes = imgRes;
		this.msg = msg;
		this.imgUrl = imgUrl;
	}
}
