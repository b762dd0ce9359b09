package com.tortara.slhclient.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import rx.Observable;
import rx.Subscriber;

/**
 * Bitmap loads for the event screens: a Glide load as an Observable, and scaling of images that
 * are drawn for a 320 dpi screen to the device's density.
 */
public class BitmapLoader {

    /**
     * Emits the loaded bitmap once and completes, or emits the load error. The load starts on
     * subscription, so subscribe on the main thread.
     */
    public static Observable<Bitmap> loadBitmap(final Fragment fragment, final String url) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                Glide.with(fragment).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        subscriber.onNext(resource);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        subscriber.onError(e != null ? e : new IllegalStateException("load failed: " + url));
                    }
                });
            }
        });
    }

    /**
     * Scales by density / baseDensity, so a bitmap drawn for baseDensity keeps its size on screen.
     * For example, 640 px wide at base 320 becomes 960 px on a 480 dpi screen.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int baseDensity, int density) {
        int width = Math.max(1, bitmap.getWidth() * density / baseDensity);
        int height = Math.max(1, bitmap.getHeight() * density / baseDensity);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
