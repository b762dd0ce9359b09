package com.brareno.ui.widget.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.brareno.core.internal.ImageGetter;
import com.brareno.core.internal.model.ImageCallbackAdapter;

/**
 * An icon loaded from a url through ImageGetter: the loading image is shown until it arrives, the
 * fallback image when it can't be had. setCustomImageCoord resizes the loaded image.
 */
public class PPUrlImage extends PPImage {
	final BitmapDrawable loading;
	final BitmapDrawable fallback;
	final String url;
	int[] coord;
	/** the loaded image (or the fallback once loading failed); null while loading */
	volatile BitmapDrawable image;

	public PPUrlImage(BitmapDrawable loading, BitmapDrawable fallback, String url) {
		this.loading = loading;
		this.fallback = fallback;
		this.url = url;
	}

	public PPUrlImage setCustomImageCoord(int[] coord) {
		this.coord = coord;
		return this;
	}

	@Override
	public BitmapDrawable getIcon(final OnIconLoadListener listener) {
		if (url == null || url.length() == 0) {
			return fallback;
		}
		if (image != null) {
			return image;
		}
		ImageGetter.getImage(new ImageCallbackAdapter() {
			@Override
			public void onLoad(Bitmap bitmap) {
				if (coord != null) {
					bitmap = ImageGetter.resize(bitmap, 0, coord);
				}
				image = new BitmapDrawable(bitmap);
				listener.onIconLoad(image);
			}

			@Override
			public void onError(Throwable t) {
				image = fallback;
				listener.onIconLoad(fallback);
			}
		}, url, true);
		return loading;
	}

	public BitmapDrawable getPromotionBannerImg(final PPImageCallbackTimeOut callback) {
		if (url == null || url.length() == 0) {
			image = fallback;
			callback.onTimeOut(url);
			return fallback;
		}
		ImageGetter.getImage(new ImageCallbackAdapter() {
			@Override
			public void onLoad(Bitmap bitmap) {
				image = new BitmapDrawable(bitmap);
				callback.onImageLoaded(image);
			}

			@Override
			public void onError(Throwable t) {
				image = fallback;
				callback.onTimeOut(url);
			}
		}, url, true);
		return loading;
	}

	public boolean isLoadingComplete() {
		return image != null;
	}

	public BitmapDrawable getImage() {
		return image;
	}
}
