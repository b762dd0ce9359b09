/*
 * Base confirm dialog that reports an int result: onPositiveClick and the Back key report 1, and
 * onNegativeClick reports 0. Once its view exists, the buttons are bound from the okText and
 * cancelText fields and a Back key listener is put on the root view. The result goes first to a
 * target fragment implementing DialogResultListener, together with the request code, and otherwise
 * to a hosting activity implementing it. The dialog dismisses itself only when neither of them
 * listens.
 */
package com.tortara.slhclient.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.tortara.slhclient.R;
import com.tortara.slhclient.util.LogUtils;

public class ConfirmDialogFragment extends DialogFragment {

    private static final String TAG = LogUtils.tagOf(ConfirmDialogFragment.class);

    /**
     * bindButtons reads these labels; setButtonTexts writes into the arguments bundle, not into
     * these fields.
     */
    protected String okText;
    protected String cancelText;

    void onPositiveClick(View v) {
        dismissWithResult(1);
    }

    void onNegativeClick(View v) {
        dismissWithResult(0);
    }

    private void setupBackKey() {
        // The root view has to be focusable in touch mode and hold focus, or its OnKeyListener
        // never receives the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * When a listener takes the result, this method returns before dismiss(), so closing the
     * dialog is left to that listener. For example, a target fragment gets (this, result,
     * requestCode), and the dialog stays shown until it acts.
     */
    protected void dismissWithResult(int result) {
        try {
            Fragment target = getTargetFragment();
            if (target instanceof DialogResultListener) {
                ((DialogResultListener) target).onDialogResultWithCode(this, result, getTargetRequestCode());
                return;
            }

            FragmentActivity activity = getActivity();
            if (activity instanceof DialogResultListener) {
                ((DialogResultListener) activity).onDialogResult(this, result);
                return;
            }
        } catch (NoSuchMethodError e) {
            // A NoSuchMethodError from the listener call is only logged, and control then falls
            // through to dismiss().
            LogUtils.logWarning(TAG, e.toString());
        }

        dismiss();
    }

    /**
     * Writes the labels into the existing arguments bundle, so getArguments() must already return
     * a bundle.
     */
    public void setButtonTexts(String okText, String cancelText) {
        Bundle params = getArguments();
        params.putString("BTN_TEXT_OK", okText);
        params.putString("BTN_TEXT_CANCEL", cancelText);
        setArguments(params);
    }

    protected void bindButtons() {
        Button btnCancel = (Button) getView().findViewById(R.id.btn_cancel);
        // Cancel is hidden when its label is null or empty, leaving only OK; for example, a null
        // cancelText gives GONE.
        btnCancel.setVisibility(TextUtils.isEmpty(this.cancelText) ? View.GONE : View.VISIBLE);
        Button btnOk = (Button) getView().findViewById(R.id.btn_ok);
        btnOk.setText(okText);
        btnOk.setOnClickListener(PositiveClickListener.create(this));
        btnCancel.setText(cancelText);
        btnCancel.setOnClickListener(NegativeClickListener.create(this));
    }

    protected void applyWindowStyle() {
        Window window = getDialog().getWindow();
        // A transparent window background lets the layout draw its own frame, and FLAG_DIM_BEHIND
        // is what makes the 0.6 dimAmount darken the screen behind the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.6F;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps need getView(), which returns the view only from this callback onward.
        bindButtons();
        setupBackKey();
    }

}
