package com.brareno.core.internal.model;

import android.graphics.Bitmap;

/**
 * Result of an image fetch: onPrepare before it starts, then onLoad or onError.
 */
public interface ImageCallback {

	void onPrepare();

	void onLoad(Bitmap bitmap);

	void onError(Throwable error);
}
