package com.igaworks.util.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * Keeps the last size bitmaps in memory; files are left to the file cache.
 */
public class MemoryImageCache implements ImageCache {

    private final LruCache<String, Bitmap> cache;

    public MemoryImageCache(int size) {
        cache = new LruCache<String, Bitmap>(size);
    }

    @Override
    public void put(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    @Override
    public void put(String url, File data) {
    }

    @Override
    public Bitmap get(String url) {
        Bitmap bitmap = cache.get(url);
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }
}
