/*
 * Keeps one process-wide registry of named image caches, each a composite of a memory cache of the
 * requested size followed by a file cache named by the same key. createCache holds a lock on the
 * map while it looks up the key and registers a new composite, so two callers with one key get the
 * same instance. get and contains read the map without that lock. A missing key in get, or a key
 * that already exists in createCache, only prints a stack trace: nothing is thrown, get returns
 * null and createCache returns the existing cache.
 */
package com.igaworks.util.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageCacheManager {

	private static ImageCacheManager instance = new ImageCacheManager();
	private HashMap<String, ImageCache> cache = new HashMap<String, ImageCache>();

	private ImageCacheManager() {
	}

	public static ImageCacheManager getInstance() {
		return instance;
	}

	private void ensureAbsent(String key) {
		ImageCache cached = cache.get(key);

		if (cached != null) {
			try {
				throw new ImageCacheAlreadyExistsException(String.format(
						"ImageCache[%s] aleady exists", key));
			} catch (ImageCacheAlreadyExistsException e) {
				e.printStackTrace();
			}
		}
	}

	public ImageCache get(String key) {
		ImageCache cached = cache.get(key);

		if (cached == null) {
			try {
				throw new ImageCacheNotFoundException(String.format(
						"ImageCache[%s] not founds", key));
			} catch (ImageCacheNotFoundException e) {
				e.printStackTrace();
			}
		}

		return cached;
	}

	public ImageCache createCache(String key, int size) {
		synchronized (cache) {
			ensureAbsent(key);
			ImageCache existing = cache.get(key);
			if (existing != null) {
				return existing;
			}

			List<ImageCache> list = new ArrayList<ImageCache>();
			list.add(new MemoryImageCache(size));
			list.add(new FileImageCache(key));

			ImageCache current = new CompositeImageCache(list);
			cache.put(key, current);

			return current;
		}
	}

	public boolean contains(String key) {
		return cache.containsKey(key);
	}
}
