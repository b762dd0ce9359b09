/*
 * Checked exception that carries only a message; ImageCacheManager creates it when a cache key is
 * already registered.
 */
package com.igaworks.util.cache;

public class ImageCacheAlreadyExistsException extends Exception {

	public ImageCacheAlreadyExistsException(String msg) {
		super(msg);
	}

}
