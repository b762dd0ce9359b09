/*
 * RxJava map function that holds a fixed maximum width and density and scales each emitted bitmap
 * through FeverEventFragment.scaleBitmap, so one instance can be mapped over several bitmap
 * streams.
 */
package com.tortara.slhclient.fragment;

import android.graphics.Bitmap;

import rx.functions.Func1;

final class BitmapScaleFunc implements Func1 {
    
    
    private final int maxWidth;
    private final int density;

    private BitmapScaleFunc(int maxWidth, int density) {
        this.maxWidth = maxWidth;
        this.density = density;
    }

    public static Func1 create(int maxWidth, int density) {
        return new BitmapScaleFunc(maxWidth, density);
    }

    @Override
    public Object call(Object p1) {
        return FeverEventFragment.scaleBitmap(maxWidth, density, (Bitmap) p1);
    }
}
