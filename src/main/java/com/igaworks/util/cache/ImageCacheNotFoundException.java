/*
 * Checked exception that carries only a message; ImageCacheManager.get creates it for an
 * unregistered key.
 */
package com.igaworks.util.cache;

public class ImageCacheNotFoundException extends Exception {
	public ImageCacheNotFoundException(String msg) {
		super(msg);
	}
}
