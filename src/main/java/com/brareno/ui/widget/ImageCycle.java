package com.brareno.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app icon of a list row; setImage swaps in the drawable of the moment (a placeholder until the
 * icon has been loaded).
 */
public class ImageCycle extends ImageView {

    public ImageCycle(Context context) {
        super(context);
    }

    public ImageCycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCycle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImage(Drawable drawable) {
        setImageDrawable(drawable);
    }
}
