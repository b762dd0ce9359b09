package com.brareno.core.internal;

import com.brareno.core.internal.request.dto.UrlFile;

/**
 * Posted to the handler, so decoding in onSuccess and the caller's onLoad run on the handler's
 * thread, not the pool.
 */
final class ImageGetter$ImageFetchTask$2 implements Runnable {
                final ImageGetter$ImageFetchTask task;
                final UrlFile result;
                
                ImageGetter$ImageFetchTask$2(ImageGetter$ImageFetchTask task, UrlFile result) {
                    this.task = task;
                    this.result = result;
                }

                @Override
                public final void run() {
                    task.callback.onSuccess(result);
                }
            }
