package com.brareno.ui.widget.image;

import android.graphics.drawable.BitmapDrawable;

/** Gets the image once it has loaded, or the url when it could not be had. */
public abstract class PPImageCallbackTimeOut {
	public abstract void onImageLoaded(BitmapDrawable drawable);

	protected abstract void onTimeOut(String url);
}
