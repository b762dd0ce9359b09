/*
 * Dialog that shows a background image loaded from a URL, with OK and cancel texts taken from the
 * fragment arguments. onCreate reads IMAGE_URL, BTN_TEXT_OK and BTN_TEXT_CANCEL. onViewCreated
 * then applies the window style and starts the image load, and the load's listener reveals both
 * buttons once the image is ready.
 */
package com.tortara.slhclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tortara.slhclient.R;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

public class ImageDialogFragment extends ConfirmDialogFragment {
    private static final String TAG2 = LogUtils.tagOf(ImageDialogFragment.class);

    /**
     * This field is package-visible, so a subclass can set it after the view exists and then call
     * setupBackKey again to load the image.
     */
    String imageUrl;

    protected void setupBackKey() {
        if (imageUrl != null && imageUrl.length() > 0) {

            // This needs the fragment's view, so the method only works after onCreateView has
            // returned; a null or empty URL skips the load entirely.
            ImageView imageView = (ImageView) getView().findViewById(R.id.iv_background);

            Glide.with(this).load(AppUtils.buildUrl(imageUrl))
                    .centerCrop()
                    .listener(new ImageLoadListener(this))
                    .into(imageView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageUrl = getArguments().getString("IMAGE_URL");
        okText = getArguments().getString("BTN_TEXT_OK");
        cancelText = getArguments().getString("BTN_TEXT_CANCEL");

        setStyle(2, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.slh_fragment_image_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyWindowStyle();
        setupBackKey();
    }
}
