/*
 * Stateless shared RxJava zip function that casts its two arguments to bitmaps and returns
 * FeverEventFragment.pairBitmaps of them in the same order.
 */
package com.tortara.slhclient.fragment;

import android.graphics.Bitmap;

import rx.functions.Func2;

final class BitmapPairFunc implements Func2  {

    private static final BitmapPairFunc INSTANCE = new BitmapPairFunc();

    private BitmapPairFunc() {
    }

    public static Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1, Object p2) {
        return FeverEventFragment.pairBitmaps((Bitmap) p1, (Bitmap) p2);
    }
}
