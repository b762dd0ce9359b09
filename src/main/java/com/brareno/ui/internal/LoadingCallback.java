/*
 * Wraps an ApiCallback with a loading dialog: onPrepare shows it, and onSuccess and onError
 * dismiss it before forwarding to cb. A success also fires a profile-change notice through
 * JSONManager, after cb has been told.
 */
package com.brareno.ui.internal;

import android.app.Activity;
import android.app.ProgressDialog;

import com.brareno.core.ApiCallback;
import com.brareno.core.ApiCallbackAdapter;
import com.brareno.ui.R;

final class LoadingCallback extends ApiCallbackAdapter<Boolean> {
    final Activity act;
    final ApiCallback cb;
    /**
     * Holds the dialog from onPrepare until a result callback dismisses it and clears it.
     */
    ProgressDialog diag = null;

    LoadingCallback(final Activity act, final ApiCallback cb) {
        this.act = act;
        this.cb = cb;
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
        // Any exception while dismissing is ignored so cb.onSuccess and the profile notice still
        // run.
        try {
            if (diag != null) {
                diag.dismiss();
                diag = null;
            }
        } catch (final Exception e) {
        }

        cb.onSuccess(obj);
        JSONManager.invokeOnProfileChange(null, null, true);
    }
}
