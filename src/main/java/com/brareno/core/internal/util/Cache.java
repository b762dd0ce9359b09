package com.brareno.core.internal.util;

import com.brareno.core.PPConfig;
import com.brareno.core.internal.PPCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File cache of downloaded data (images). Files live in "pp_cache" under
 * OptionalConfig.cacheDirPath, or under the app's cache directory when that is not set; temporary
 * downloads go to its "tmp" folder. A cached file is named after the MD5 of its url.
 */
public final class Cache {

	private Cache() {
	}

	private static File getBaseDir() {
		PPCore core = PPCore.getInstance();
		PPConfig config = core.getConfig();
		String path = config != null ? config.optionalConfig.cacheDirPath : null;
		File base = path != null ? new File(path) : core.getCtx().getCacheDir();
		File dir = new File(base, "pp_cache");
		dir.mkdirs();
		return dir;
	}

	public static String getCacheFileName(String url) {
		return Util.getMd5(url);
	}

	/**
	 * An open stream on the cached file, or null when it is not cached.
	 */
	public static FileInputStream checkAndGetFileStream(String name) {
		File file = new File(getBaseDir(), name);
		if (!file.isFile()) {
			return null;
		}
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	/**
	 * Copies file into the cache under name; the source file is left in place.
	 */
	public static void saveFile(String name, File file) {
		File target = new File(getBaseDir(), name);
		File part = new File(getBaseDir(), name + ".part");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(file);
			out = new FileOutputStream(part);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			out = null;
			if (!part.renameTo(target)) {
				part.delete();
			}
		} catch (Exception e) {
			PPLog.w("pplus", "cache save failed: " + name, e);
			part.delete();
		} finally {
			Util.closeQuietly(in);
			Util.closeQuietly(out);
		}
	}

	public static File getTmpDir() {
		File dir = new File(getBaseDir(), "tmp");
		dir.mkdirs();
		return dir;
	}

	/**
	 * Deletes every cached and temporary file.
	 */
	public static void cleanup() {
		deleteChildren(getBaseDir());
	}

	private static void deleteChildren(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteChildren(f);
			} else {
				f.delete();
			}
		}
	}
}
