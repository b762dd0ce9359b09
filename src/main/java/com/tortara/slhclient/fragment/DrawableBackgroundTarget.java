/*
 * Glide target that sets a loaded drawable, unscaled, as the background of the fl_bg frame under
 * the root view given at construction.
 */
package com.tortara.slhclient.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.tortara.slhclient.R;

class DrawableBackgroundTarget extends com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final FeverEventFragment fragment;
    final View view;

    DrawableBackgroundTarget(FeverEventFragment fragment, View root) {
        this.fragment = fragment;
        view = root;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> p2) {
        // The root must contain fl_bg as a FrameLayout, otherwise the cast or the call fails.
        FrameLayout layout = (FrameLayout)view.findViewById(R.id.fl_bg);
        layout.setBackgroundDrawable(resource);
    }
}
