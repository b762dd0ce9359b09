/*
 * Interface for an image cache that stores a bitmap or a file under a URL and returns a bitmap by
 * URL.
 */
package com.igaworks.util.cache;

import android.graphics.Bitmap;

import java.io.File;

public interface ImageCache {
	public void put(String url, Bitmap bitmap);
	
	public void put(String url, File data);
	
	public Bitmap get(String url);
}
