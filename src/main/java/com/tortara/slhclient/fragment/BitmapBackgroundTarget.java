/*
 * Glide target that scales a loaded bitmap for the fragment's screen density and sets it as the
 * horizontally tiled background of the rl_event layout under the root view given at construction.
 */
package com.tortara.slhclient.fragment;

import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.tortara.slhclient.R;
import com.tortara.slhclient.util.BitmapLoader;

class BitmapBackgroundTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final FeverEventFragment fragment;
    final View view;

    BitmapBackgroundTarget(FeverEventFragment fragment, View root) {
        this.fragment = fragment;
        view = root;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> p2) {
        int maxWidth = 320;
        int density = fragment.getResources().getDisplayMetrics().densityDpi;
        Bitmap bitmap= BitmapLoader.scaleBitmap(resource,maxWidth,density);
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        // Only the X axis repeats, so the image tiles across the width and keeps its scaled
        // height.
        bd.setTileModeX(Shader.TileMode.REPEAT);
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.rl_event);
        layout.setBackgroundDrawable(bd);

    }
}
