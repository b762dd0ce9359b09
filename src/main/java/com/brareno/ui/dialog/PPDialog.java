/*
 * Abstract activity laid out as a dialog. onCreate loads a fixed frame, sets its top margin from a
 * dimension resource (with an extra amount after a device check), shows the subclass title, and
 * inflates the subclass content and optional button layouts. It relies on Activity's managed
 * dialogs: showLoading records an AsyncTask and shows DIAG_LOADING, which onPrepareDialog sizes
 * and positions over the frame. Any other id becomes a confirm dialog whose text comes from
 * getErrorDiagMsgId, and showErrorDiaglog chooses that id from the exception type. makeCustomDlg
 * builds an unmanaged alert with centred text for ad-hoc messages.
 */
package com.brareno.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brareno.core.exception.RequestFailException;
import com.brareno.core.exception.TimeoutException;
import com.brareno.core.exception.TokenExpiredException;
import com.brareno.core.internal.util.Util;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPBaseActivity;
import com.brareno.ui.internal.UIHelper;

public abstract class PPDialog extends PPBaseActivity {

    protected RelativeLayout headLayout;
    protected LinearLayout contentLayout;
    protected LinearLayout btnLayout;
    protected ScrollView scrollView;

    /**
     * These ids serve both as managed-dialog ids and as keys for getErrorDiagMsgId; the
     * token-expired id here is 909, not the 921 used by PPAlertDialog.
     */
    protected final int DIAG_TOKEN_EXPIRED_ERROR = 909;
    protected final int DIAG_NETWORK_ERROR = 911;
    protected final int DIAG_PROCESS_ERROR = 912;
    protected final int DIAG_LOADING = 914;
    /**
     * View id given to the message TextView in makeCustomDlg, so the text can be looked up in the
     * built dialog.
     */
    protected final int CONFIRM_DIAG_MSG_ID = 888;

    AsyncTask<?, Integer, ?> loadingTask;

    /**
     * DIAG_PROCESS_ERROR falls through to the default, so only 911 and 909 get specific text; for
     * example 912 or 5 both give the generic failure message.
     */
    protected int getErrorDiagMsgId(int diagId) {
        int msgId;
        switch (diagId) {
            case DIAG_NETWORK_ERROR:
                msgId = R.string.pp_error_network_diag;
                break;

            case DIAG_TOKEN_EXPIRED_ERROR:
                msgId = R.string.pp_err_token_expired;
                break;

            case DIAG_PROCESS_ERROR:

            default:
                msgId = R.string.pp_err_message_fail;
        }

        return msgId;
    }

    boolean showExitBtn() {
        return true;
    }

    protected boolean useBackgroundImage() {
        return true;
    }

    protected abstract String getDiagTitle();

    protected abstract int getContentId();

    protected abstract int getButtonId();

    /**
     * True only while a task is set and has not reached FINISHED.
     */
    synchronized protected boolean isLoading() {
        if (loadingTask == null || loadingTask.getStatus() == AsyncTask.Status.FINISHED) {
            return false;
        }
        return true;
    }

    /**
     * The message is padded with blank lines above and below. With hasBtn, the positive button
     * (labelled by conFirmBtnId) and the negative close button share one listener, so the listener
     * tells them apart by which. Without hasBtn there is a single close button and conFirmBtnId is
     * not used.
     */
    protected AlertDialog makeCustomDlg(Context ctx, final String msg, boolean hasBtn, OnClickListener listener,
            int conFirmBtnId) {
        AlertDialog d = new AlertDialog.Builder(ctx).create();
        LinearLayout l = new LinearLayout(ctx);
        l.setGravity(Gravity.CENTER);

        TextView msg_id = new TextView(ctx);
        msg_id.setText("\n" + msg + "\n");
        msg_id.setGravity(Gravity.CENTER);
        // Padding is in pixels; the text size is in scaled pixels.
        msg_id.setPadding(20, 0, 20, 0);
        msg_id.setTextSize(16);
        msg_id.setId(CONFIRM_DIAG_MSG_ID);

        l.addView(msg_id);

        d.setView(l);

        if (hasBtn) {
            d.setButton(AlertDialog.BUTTON_POSITIVE, ctx.getString(conFirmBtnId), listener);
            d.setButton(AlertDialog.BUTTON_NEGATIVE, ctx.getString(R.string.pp_close), listener);
        } else {
            d.setButton(ctx.getString(R.string.pp_close), listener);
        }
        return d;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pp_diag);

        ViewGroup parent = (ViewGroup) findViewById(R.id.pp_diag);
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
        // Overwrites the frame's top margin from the XML; the device check below adds a further
        // offset on top of it.
        p.topMargin = getResources().getDimensionPixelSize(R.dimen.pp_diag_margin_top);
        if (Util.isGalaxyS()) {
            p.topMargin += getResources().getDimensionPixelSize(R.dimen.pp_diag_margin_top_galaxys);
        }

        parent.setLayoutParams(p);

        TextView head = (TextView) findViewById(R.id.pp_diag_head_txt);
        head.setText(getDiagTitle());

        scrollView = (ScrollView) findViewById(R.id.pp_diag_scroll);
        contentLayout = (LinearLayout) findViewById(R.id.pp_diag_content);
        LayoutInflater.from(getApplicationContext()).inflate(getContentId(), contentLayout);

        btnLayout = (LinearLayout) findViewById(R.id.pp_diag_bottom);
        int buttonId = getButtonId();
        // A button id of 0 or below leaves the button area empty.
        if (buttonId > 0) {
            LayoutInflater.from(getApplicationContext()).inflate(buttonId, btnLayout);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog diag = null;

        if (id == DIAG_LOADING) {
            diag = new Dialog(this, R.style.pp_dialog_loading);
            diag.setContentView(R.layout.pp_diag_loading);

            diag.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (loadingTask != null) {
                        loadingTask.cancel(true);
                    }
                }
            });
        } else {

            diag = UIHelper.makeConfirmDiag(this, getString(getErrorDiagMsgId(id)));
        }
        return diag;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (id == DIAG_LOADING) {
            View parent = findViewById(R.id.pp_diag);
            dialog.getWindow().setLayout(parent.getMeasuredWidth(), parent.getMeasuredHeight());
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

            TypedArray a = this.getTheme().obtainStyledAttributes(new int[] { android.R.attr.layout_gravity, });

            params.gravity = a.getInt(0, 0);
            // The TypedArray must be recycled after reading so it can be reused.
            a.recycle();

            params.y = getWindow().getAttributes().y
                    + getResources().getDimensionPixelSize(R.dimen.pp_diag_margin_top);
            if (Util.isGalaxyS()) {
                params.y += getResources().getDimensionPixelSize(R.dimen.pp_diag_margin_top_galaxys);
            }
            if (Util.isGalaxyS2()) {
                params.y += getResources().getDimensionPixelSize(R.dimen.pp_diag_loading_margin_top_galaxys);
            }
            dialog.getWindow().setAttributes(params);
            // The keyboard is hidden so it does not sit over the loading overlay.
            UIHelper.hideKeyboard(getApplicationContext(), contentLayout.getWindowToken());
        } else {
            super.onPrepareDialog(id, dialog);
        }
    }

    protected void showErrorDiaglog(Throwable e) {
        // default message
        if (e instanceof TimeoutException || e instanceof RequestFailException) {
            showDialog(DIAG_NETWORK_ERROR);
        } else if (e instanceof TokenExpiredException) {
            showDialog(DIAG_TOKEN_EXPIRED_ERROR);
        } else {
            showDialog(DIAG_PROCESS_ERROR);
        }
    }

    protected void showLoading(AsyncTask<?, Integer, ?> task) {
        // The task is stored before showing so that cancelling the dialog can cancel it; this
        // method does not execute the task.
        loadingTask = task;
        showDialog(DIAG_LOADING);
    }

    public void stopLoading() {
        // Unlike PPWhiteBaseActivity, this call is not wrapped, so it must follow a showLoading
        // call.
        dismissDialog(DIAG_LOADING);
    }

    protected void showCustomErrorDiaglog(Context ctx, final String msg, boolean hasBtn, OnClickListener listener,
            int confirmBtnId) {
        // Each call builds a new dialog that the managed-dialog system does not track.
        makeCustomDlg(ctx, msg, hasBtn, listener, confirmBtnId).show();

    }
}
