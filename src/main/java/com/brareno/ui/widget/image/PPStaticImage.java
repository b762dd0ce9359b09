/*
 * Wraps a drawable that needs no loading: getIcon returns it at once and never calls the listener.
 */
package com.brareno.ui.widget.image;

import android.graphics.drawable.BitmapDrawable;

/** An icon that is there already. */
public class PPStaticImage extends PPImage {
	private final BitmapDrawable drawable;

	public PPStaticImage(BitmapDrawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public BitmapDrawable getIcon(OnIconLoadListener listener) {
		return drawable;
	}
}
