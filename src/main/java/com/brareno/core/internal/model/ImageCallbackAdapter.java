package com.brareno.core.internal.model;

import android.graphics.Bitmap;

/**
 * ImageCallback with empty bodies; subclasses override what they need.
 */
public class ImageCallbackAdapter implements ImageCallback {

	@Override
	public void onPrepare() {
	}

	@Override
	public void onLoad(Bitmap bitmap) {
	}

	@Override
	public void onError(Throwable error) {
	}
}
