/*
 * Wraps an ApiCallback around a Boolean call tied to an image: onPrepare shows a loading progress
 * dialog, and onSuccess or onError dismisses it and then forwards the result to cb. On success it
 * also paints the item's bitmap as the image view's background before cb hears of it, and
 * afterwards raises a profile-change notice through JSONManager. onPrepare must run before a
 * result callback for the dialog to be shown and later dismissed.
 */
package com.brareno.ui.internal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brareno.core.ApiCallback;
import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.model.ImageLibraryItem;
import com.brareno.ui.R;

final class ImageViewCallback extends ApiCallbackAdapter<Boolean> {
    final Activity act;
    final ApiCallback cb;
    final ImageView imageView;
    final ImageLibraryItem item;
    /**
     * Set only by onPrepare and reset to null once dismissed, so a second result callback skips
     * the dismiss.
     */
    ProgressDialog diag = null;

    ImageViewCallback(final Activity act, final ApiCallback cb, final ImageView imageView, final ImageLibraryItem item) {
        this.act = act;
        this.cb = cb;
        this.imageView = imageView;
        this.item = item;
    }

    @Override
    public final void onError(final Throwable e) {
        // Failures while dismissing are ignored so that cb still receives the error.
        try {
            if (diag != null) {
                diag.dismiss();
                diag = null;
            }
        } catch (final Exception e1) {
        }

        cb.onError(e);
    }

    @Override
    public final void onPrepare() {
        diag = UIHelper.getLoadingDiag(act, R.string.pp_progress);
        diag.show();
    }

    @Override
    public final void onSuccess(final Boolean obj) {
        try {
            if (diag != null) {
                diag.dismiss();
                diag = null;
            }
        } catch (final Exception e) {
        }

        // Without an imageView only the image is skipped; cb and the profile change below still
        // hear of the success.
        if (imageView != null) {
            imageView.setBackgroundDrawable(new BitmapDrawable(item.getBitmap()));
        }
        cb.onSuccess(obj);

        JSONManager.invokeOnProfileChange(null, null, true);
    }
}
