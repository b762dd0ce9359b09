/*
 * Placeholder drawable set on an ImageView while its icon loads. It records the loading task so a
 * later load into the same view can find and cancel it.
 */
package com.tortara.slhclient.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class IconDrawable extends BitmapDrawable {
    
    /**
     * Held weakly, so the drawable does not keep the task alive; getTask returns null once the
     * task has been collected.
     */
    WeakReference<IconLoadTask> taskRef;
    
    public IconDrawable(Resources resources, Bitmap bitmap, IconLoadTask task) {
        super(resources, bitmap);
        taskRef = new WeakReference<IconLoadTask>(task);
    }
    
    public IconLoadTask getTask() {
        return taskRef.get();
    }
    
}
