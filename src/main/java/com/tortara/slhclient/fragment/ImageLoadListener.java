/*
 * Glide listener that makes the OK and cancel buttons of an ImageDialogFragment visible once its
 * background image is ready, so the buttons appear together with the image.
 */
package com.tortara.slhclient.fragment;

import android.view.View;
import android.widget.Button;

import com.tortara.slhclient.R;

class ImageLoadListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final ImageDialogFragment dialogFragment;

    ImageLoadListener(ImageDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model,
            com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache,
            boolean isFirstResource) {

        Button positiveButton = (Button) dialogFragment.getView().findViewById(R.id.btn_ok);
        positiveButton.setVisibility(View.VISIBLE);
        Button cancelButton = (Button) dialogFragment.getView().findViewById(R.id.btn_cancel);
        cancelButton.setVisibility(View.VISIBLE);

        // Returning false lets Glide go on to set the drawable into the target ImageView;
        // returning true would leave the target unset.
        return false;
    }

    @Override
    public boolean onException(Exception e, String model,
            com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
        // Returning false keeps Glide's default failure handling. The buttons are not made visible
        // on this path.
        return false;
    }
}
