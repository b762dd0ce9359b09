package com.brareno.core.internal;

/**
 * Routes the failure through ImageApiCallback, so non-timeout errors are recorded before the
 * caller is told.
 */
final class ImageGetter$ImageFetchTask$3 implements Runnable {
                final ImageGetter$ImageFetchTask task;
                final Throwable error;
                
                ImageGetter$ImageFetchTask$3(ImageGetter$ImageFetchTask task, Throwable error) {
                    this.task = task;
                    this.error = error;
                }

                @Override
                public final void run() {
                    task.callback.onError(error);
                }
            }
