/*
 * Wraps an ApiCallback around a Boolean call tied to a player widget: onPrepare shows a progress
 * dialog, and onSuccess or onError dismisses it, then forwards the result to cb. On success the
 * item's bitmap becomes the background of the image view that the PPPlayerInfo returns from
 * getImage. That happens before cb is told, and a profile-change notice goes out through
 * JSONManager afterwards.
 */
package com.brareno.ui.internal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;

import com.brareno.core.ApiCallback;
import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.model.ImageLibraryItem;
import com.brareno.ui.R;
import com.brareno.ui.widget.PPPlayerInfo;

final class PlayerImageCallback extends ApiCallbackAdapter<Boolean> {
    final Activity act;
    final ApiCallback cb;
    final PPPlayerInfo player;
    final ImageLibraryItem item;
    /**
     * Created in onPrepare; each result callback dismisses it and nulls it, so if onPrepare never
     * ran, dismissal is simply skipped.
     */
    ProgressDialog diag = null;

    PlayerImageCallback(final Activity act, final ApiCallback cb, final PPPlayerInfo player, final ImageLibraryItem item) {
        this.act = act;
        this.cb = cb;
        this.player = player;
        this.item = item;
    }

    @Override
    public final void onError(final Throwable e) {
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

        // Without a player only the image is skipped; cb and the profile change still hear of
        // the success.
        if (player != null) {
            player.getImage().setBackgroundDrawable(new BitmapDrawable(item.getBitmap()));
        }
        cb.onSuccess(obj);
        JSONManager.invokeOnProfileChange(null, null, true);
    }
}
