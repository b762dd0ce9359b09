package com.brareno.ui.widget.image;

import android.graphics.drawable.BitmapDrawable;

/**
 * An icon that may have to be loaded: getIcon returns what can be shown now and hands the final
 * image to the listener later.
 */
public abstract class PPImage {

	public interface OnIconLoadListener {
		void onIconLoad(BitmapDrawable bitmap);
	}

	public abstract BitmapDrawable getIcon(OnIconLoadListener listener);

	public BitmapDrawable getIcon(final PPImageCallback callback) {
		return getIcon(new OnIconLoadListener() {
			@Override
			public void onIconLoad(BitmapDrawable bitmap) {
				callback.onImageLoaded(bitmap);
			}
		});
	}

	public BitmapDrawable getIcon(final IPPImageListener listener) {
		return getIcon(new OnIconLoadListener() {
			@Override
			public void onIconLoad(BitmapDrawable bitmap) {
				listener.onLoadImage(bitmap);
			}
		});
	}
}
