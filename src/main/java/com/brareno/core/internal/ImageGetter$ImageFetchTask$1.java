package com.brareno.core.internal;

import android.graphics.Bitmap;

/**
 * Delivers a cached bitmap directly to the ImageCallback on the handler's thread, skipping decode
 * and re-save.
 */
final class ImageGetter$ImageFetchTask$1 implements Runnable {
                final ImageGetter$ImageFetchTask task;
                final Bitmap bitmap;
                
                ImageGetter$ImageFetchTask$1(ImageGetter$ImageFetchTask task, Bitmap bitmap) {
                    this.task = task;
                    this.bitmap = bitmap;
                }

                @Override
                public final void run() {
                    task.callback.callback.onLoad(bitmap);
                }
            }
