package com.brareno.core.internal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Disk cache of bitmaps by url, kept as PNG files in Cache's directory.
 */
public final class PPImageCache {

	private PPImageCache() {
	}

	public static void addBitmapToCache(String url, Bitmap bitmap) {
		if (url == null || bitmap == null) {
			return;
		}
		FileOutputStream out = null;
		File tmp = null;
		try {
			tmp = File.createTempFile("img", ".png", Cache.getTmpDir());
			out = new FileOutputStream(tmp);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			out = null;
			Cache.saveFile(Cache.getCacheFileName(url), tmp);
		} catch (Exception e) {
			PPLog.w("pplus", "image cache save failed: " + url, e);
		} finally {
			Util.closeQuietly(out);
			if (tmp != null) {
				tmp.delete();
			}
		}
	}

	/**
	 * The cached bitmap of url, or null when it is not cached.
	 */
	public static Bitmap getBitmapFromDiskCache(String url) {
		if (url == null) {
			return null;
		}
		FileInputStream in = Cache.checkAndGetFileStream(Cache.getCacheFileName(url));
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			Util.closeQuietly(in);
		}
	}
}
