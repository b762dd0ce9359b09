package com.brareno.core.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.brareno.core.exception.RequestFailException;
import com.brareno.core.internal.request.UrlFileGetRequest;
import com.brareno.core.internal.request.dto.UrlFile;
import com.brareno.core.internal.util.Cache;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;

import java.io.FileInputStream;

/**
 * Pool task that reads the cache first and otherwise downloads. Every outcome is posted to the
 * handler, never delivered on the pool thread.
 */
final class ImageGetter$ImageFetchTask implements Runnable {

	final String url;
	final boolean cacheable;
	final Handler handler;
	final ImageGetter$ImageApiCallback callback;
	
	public ImageGetter$ImageFetchTask(String url, boolean cacheable, ImageGetter$ImageApiCallback callback, Handler handler) {
		this.url = url;
		this.cacheable = cacheable;
		this.callback = callback;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		try {
			// try the cached file first
			if (cacheable) {
				String cacheFileName = Cache.getCacheFileName(url);
				FileInputStream stream = Cache.checkAndGetFileStream(cacheFileName);
				if(stream != null) {
					// If the cached file cannot be decoded (null), the code falls through to a
					// fresh download.
					Bitmap bm = BitmapFactory.decodeStream(stream);
					Util.closeQuietly(stream);
					if (bm != null) {
						handler.post(new ImageGetter$ImageFetchTask$1(this, bm));
						return;
					}
				}
			}

			final UrlFile f = ImageGetter.procssor.exec(new UrlFileGetRequest(url.toString()), null);
			handler.post(new ImageGetter$ImageFetchTask$2(this, f));
		} catch (final Throwable e) {
			StringBuilder sb = new StringBuilder();
			sb.append("get image error. url:").append(url);
			if (e instanceof RequestFailException) {
				sb.append(",status line:").append(e.getMessage());
			}
			PPLog.w("pplus_ui", sb.toString());
			handler.post(new ImageGetter$ImageFetchTask$3(this, e));
		}
	}
}
