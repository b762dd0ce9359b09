/*
 * Combines several image caches in list order: each write goes to every cache, and a read returns
 * the first non-null bitmap found.
 */
package com.igaworks.util.cache;

import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

/**
 * Puts into every cache of the list and gets from the first one that holds the image.
 */
public class CompositeImageCache implements ImageCache {

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it change
     * which caches are used.
     */
    private final List<ImageCache> caches;

    public CompositeImageCache(List<ImageCache> caches) {
        this.caches = caches;
    }

    @Override
    public void put(String url, Bitmap bitmap) {
        for (ImageCache cache : caches) {
            cache.put(url, bitmap);
        }
    }

    @Override
    public void put(String url, File data) {
        for (ImageCache cache : caches) {
            cache.put(url, data);
        }
    }

    @Override
    public Bitmap get(String url) {
        for (ImageCache cache : caches) {
            Bitmap bitmap = cache.get(url);
            if (bitmap != null) {
                // A hit in a later cache is not copied into the earlier ones.
                return bitmap;
            }
        }
        // Null when no cache holds the url, including when the list is empty.
        return null;
    }
}
