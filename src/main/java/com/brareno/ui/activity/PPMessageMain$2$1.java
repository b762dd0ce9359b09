package com.brareno.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brareno.ui.widget.image.PPImageCallback;

/** Puts a friend's loaded profile image on the row that asked for it. */
class PPMessageMain$2$1 implements PPImageCallback {
    final PPMessageMain$2 adapter;
    final ImageView imageView;

    PPMessageMain$2$1(PPMessageMain$2 adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(BitmapDrawable icon) {
        imageView.setBackgroundDrawable(icon);
    }
}
