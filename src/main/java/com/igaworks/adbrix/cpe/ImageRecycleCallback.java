/*
 * Image load task whose only override recycles each loaded bitmap at once, so this class never
 * keeps or displays the image it loads. The tracker field is stored but not read here.
 */
package com.igaworks.adbrix.cpe;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.igaworks.image.loader.ImageLoadListener;
import com.igaworks.image.loader.ImageLoadTask;

class ImageRecycleCallback extends ImageLoadTask {
	
	final AdBrixRequester tracker;

	ImageRecycleCallback(AdBrixRequester tracker, String url, ImageView view, ImageLoadListener listener, FrameLayout layout) {
		super(url, view, listener, layout);
		this.tracker = tracker;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// Once recycled, the bitmap can no longer be drawn or read by anything holding it.
		bitmap.recycle();
	}
}
