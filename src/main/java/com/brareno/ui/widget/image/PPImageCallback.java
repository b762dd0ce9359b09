package com.brareno.ui.widget.image;

import android.graphics.drawable.BitmapDrawable;

/** Gets the image once it has loaded. */
public interface PPImageCallback {
	void onImageLoaded(BitmapDrawable drawable);
}
