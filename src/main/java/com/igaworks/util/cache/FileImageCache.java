/*
 * Stores images on disk in a subfolder named by the instance's key, under a directory that all
 * instances share. Until setDirectory is called with a directory, every put is skipped and get
 * returns null. Bitmaps are written as PNG, raw files are copied byte for byte, and get decodes
 * whatever file exists for the url. I/O errors are printed and swallowed.
 */
package com.igaworks.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps images as files in <cache dir>/<key>/, one per url (named by the url's hash). The cache
 * dir is set once by IgawCommon.startApplication.
 */
public class FileImageCache implements ImageCache {

    private static File directory;
    private final String key;

    public FileImageCache(String key) {
        this.key = key;
    }

    public static void setDirectory(File cacheDir) {
        directory = cacheDir;
    }

    private File file(String url) {
        if (directory == null) {
            return null;
        }
        File folder = new File(directory, key);
        // mkdirs runs on every lookup, including get, and its result is ignored.
        folder.mkdirs();
        // Joins the url's hex hash code and its length; for example, a 20-character url whose hash
        // is 255 maps to "ff_20". Two urls with equal hash and length share one file.
        return new File(folder, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    @Override
    public void put(String url, Bitmap bitmap) {
        File file = file(url);
        if (file == null) {
            return;
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void put(String url, File data) {
        File file = file(url);
        if (file == null) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(data);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, and the loop stops on that or on 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed on its own, so a failing close of one still lets the other
            // close.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bitmap get(String url) {
        File file = file(url);
        // decodeFile gives null when the file cannot be decoded.
        return file == null || !file.exists() ? null : BitmapFactory.decodeFile(file.getPath());
    }
}
