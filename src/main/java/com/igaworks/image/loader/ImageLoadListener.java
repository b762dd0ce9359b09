package com.igaworks.image.loader;

import android.graphics.Bitmap;

/**
 * Told when an image load finished; the bitmap is null when it failed.
 */
public interface ImageLoadListener {
    void onImageLoaded(String url, Bitmap bitmap);
}
