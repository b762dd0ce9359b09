package com.brareno.core.internal.model;

import android.graphics.Bitmap;

import com.brareno.core.internal.util.SkipSerialization;

/**
 * A profile image: either number resId of the built-in image library, or a picture from the
 * album or camera (bitmap, its file and its orientation in degrees).
 */
public class ImageLibraryItem {
	private int resId;
	@SkipSerialization
	private Bitmap bitmap;
	private String filePath;
	private int orientation;

	public ImageLibraryItem(int resId) {
		this.resId = resId;
	}

	public ImageLibraryItem(Bitmap bitmap, String filePath, int orientation) {
		this.bitmap = bitmap;
		this.filePath = filePath;
		this.orientation = orientation;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * The file path of a picture, or the library number of a built-in image.
	 */
	@Override
	public String toString() {
		return filePath != null ? filePath : String.valueOf(resId);
	}
}
