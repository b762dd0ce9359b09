/*
 * Loads an ad item's icon in the background and fades it into an ImageView. startLoad first
 * cancels any earlier task still tied to the view through its IconDrawable. It then installs a
 * fresh IconDrawable pointing at the new task and runs that task. onPostExecute shows the icon
 * only if the view is still reachable.
 */
package com.tortara.slhclient.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import com.tnkfactory.ad.AdItem;

import java.lang.ref.WeakReference;

class IconLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    
    private Context context;
    /**
     * Held weakly so a pending task does not keep a discarded view alive.
     */
    private WeakReference<ImageView> imageViewRef;
    private AdItem adItem;
    private Bitmap iconBitmap;
    
    IconLoadTask(Context context, AdItem adItem, ImageView imageView, Bitmap iconBitmap) {
        this.context = context;
        this.adItem = adItem;
        this.imageViewRef = new WeakReference<ImageView>(imageView);
        this.iconBitmap = iconBitmap;
    }
    
    public static IconLoadTask startLoad(Context context, AdItem adItem, ImageView imageView, Bitmap iconBitmap) {
        Drawable drawable = imageView.getDrawable();
        // A reused view may still have a load in flight. Cancelling it keeps its onPostExecute
        // from later overwriting this icon.
        if (drawable instanceof IconDrawable) {
            IconLoadTask oldTask = ((IconDrawable) drawable).getTask();
            if (oldTask != null) {
                oldTask.cancel(true);
            }
        }
        IconLoadTask task = new IconLoadTask(context, adItem, imageView, iconBitmap);
        imageView.setImageDrawable(new IconDrawable(context.getResources(), iconBitmap, task));
        // From API 11, plain execute() runs tasks one at a time, so the thread pool lets several
        // icons load in parallel.
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
        return task;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        return new BitmapDrawable(null, adItem.getIconImage(context));
    }

    @Override
    protected void onPostExecute(BitmapDrawable finalDrawable) {
        ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            // Fades from transparent to the loaded icon over 200 ms, with iconBitmap set as the
            // view's background behind it.
            TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                            new ColorDrawable(imageView.getResources().getColor(android.R.color.transparent)),
                            finalDrawable
                            });
            if (Build.VERSION.SDK_INT >= 16) {
                imageView.setBackground(new BitmapDrawable(context.getResources(), iconBitmap));
            } else {
                imageView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), iconBitmap));
            }
            imageView.setImageDrawable(td);
            td.startTransition(200);
        }
    }
}
