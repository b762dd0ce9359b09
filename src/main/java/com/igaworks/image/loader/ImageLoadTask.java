/*
 * Loads one image on a worker thread. run looks in the shared "igaw_promotion" cache first. On a
 * miss it downloads and decodes the bytes, then stores the decoded bitmap in that cache. It then
 * hands a copy to the listener and, when the copy is not null, to onBitmapLoaded, which posts it
 * to the ImageView on the main thread. Every task reaches the same cache through cache(), so a
 * later task for the same url finds the bitmap without downloading it. The listener is called even
 * when loading failed, with a null bitmap.
 */
package com.igaworks.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.igaworks.util.cache.ImageCache;
import com.igaworks.util.cache.ImageCacheManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image through the promotion image cache (memory, then files), downloading it when it is
 * not cached, and hands a bitmap of its own to onBitmapLoaded. Run it on a worker thread.
 */
public class ImageLoadTask implements Runnable {

    public static final String CACHE_KEY = "igaw_promotion";

    private final String url;
    private final ImageView view;
    private final ImageLoadListener listener;
    private final FrameLayout layout;

    public ImageLoadTask(String url, ImageView view, ImageLoadListener listener, FrameLayout layout) {
        this.url = url;
        this.view = view;
        this.listener = listener;
        this.layout = layout;
    }

    /**
     * Returns the shared cache, or creates it on first use, passing 30 to createCache. The lock on
     * the manager keeps two tasks from both finding it missing and each creating one.
     */
    public static ImageCache cache() {
        ImageCacheManager manager = ImageCacheManager.getInstance();
        synchronized (manager) {
            return manager.contains(CACHE_KEY) ? manager.get(CACHE_KEY) : manager.createCache(CACHE_KEY, 30);
        }
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            ImageCache cache = cache();
            // A cache hit skips the network entirely and goes straight to the copy below.
            Bitmap cached = cache.get(url);
            if (cached == null) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                try {
                    InputStream in = connection.getInputStream();
                    try {
                        byte[] buffer = new byte[8192];
                        // Copies until read returns -1 at end of stream; a blocking read does not
                        // return 0 here because the buffer is never empty.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            data.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                } finally {
                    connection.disconnect();
                }
                // decodeByteArray returns null for bytes that are not an image, for example an
                // HTML error page; then nothing is cached and the listener gets null.
                cached = BitmapFactory.decodeByteArray(data.toByteArray(), 0, data.size());
                if (cached != null) {
                    cache.put(url, cached);
                }
            }
            // the cache keeps its bitmap; the receiver gets a copy it may recycle
            bitmap = cached == null ? null : cached.copy(cached.getConfig() != null ? cached.getConfig() : Bitmap.Config.ARGB_8888, false);
        } catch (Exception e) {
            // Any failure leaves bitmap null, so the listener below is still told once. This
            // includes a connect or read timeout and a non-2xx answer, for which getInputStream
            // throws.
            e.printStackTrace();
        }
        // The listener is told on this worker thread, not the main thread, and before the view
        // update is posted.
        if (listener != null) {
            listener.onImageLoaded(url, bitmap);
        }
        if (bitmap != null) {
            onBitmapLoaded(bitmap);
        }
    }

    /** Shows the bitmap in the view (and hides the layout, e.g. a progress frame) on the main thread. */
    public void onBitmapLoaded(final Bitmap bitmap) {
        // Without a view there is nothing to show; the listener has already been told in run.
        if (view == null) {
            return;
        }
        // Views may only be touched on the main thread. Posting to a handler on the main looper
        // runs the update and hides the layout there, whatever thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.setImageBitmap(bitmap);
                if (layout != null) {
                    layout.setVisibility(FrameLayout.GONE);
                }
            }
        });
    }
}
