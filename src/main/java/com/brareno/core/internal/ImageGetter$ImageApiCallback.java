package com.brareno.core.internal;

import android.graphics.Bitmap;

import com.brareno.core.ApiCallback;
import com.brareno.core.exception.TimeoutException;
import com.brareno.core.internal.model.ImageCallback;
import com.brareno.core.internal.request.dto.UrlFile;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Bridges ApiCallback<UrlFile> to ImageCallback. It decodes the downloaded file and records failed
 * urls.
 */
class ImageGetter$ImageApiCallback implements ApiCallback<UrlFile> {

        final String url;
        ImageCallback callback;
        final boolean cacheable;

        ImageGetter$ImageApiCallback(ImageCallback callback, String url, boolean cacheable) {
            this.callback = callback;
            this.url = url;
            this.cacheable = cacheable;
        }

        @Override
        public void onAlreadyRunning() {
        }

        @Override
        public void onError(Throwable e) {
            // Timeouts are not recorded, so the url can be fetched again. Any other error marks it
            // in notExistFileSet until resetNotExistUrlSet is called.
            if (e instanceof TimeoutException || e instanceof SocketTimeoutException
                    || e instanceof ConnectTimeoutException) {
                // timeout. do nothing. will retry this url.
            } else {
                ImageGetter.notExistFileSet.add(url);
            }

            callback.onError(e);
        }

        @Override
        public void onPrepare() {
            callback.onPrepare();
        }

        @Override
        public void onSuccess(UrlFile file) {
            Bitmap img;
            try {
                img = ImageGetter.decodeFile(file.getTempFile());
                callback.onLoad(img);
                // Caching starts only after onLoad succeeds; without caching, and on any failure,
                // the temp file is deleted here instead.
                if (cacheable == true) {
                    new Thread(new ImageGetter$ImageApiCallback$1(this, file)).start();
                } else {
                    file.getTempFile().delete();
                }
            } catch (Exception e) {
                callback.onError(e);
                file.getTempFile().delete();
            }
        }
    }
