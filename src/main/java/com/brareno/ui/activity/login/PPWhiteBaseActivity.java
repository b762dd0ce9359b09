/*
 * Builds a white framed screen from subclass layouts. onCreate first resets layoutId to the
 * standard frame and then calls the subclass's init(), which may call setWebViewLayout to swap in
 * the web frame. After that, setContentView uses layoutId, the subclass content, bottom and footer
 * layouts are inflated into the frame's slots, and the global font is applied to each slot.
 * Loading is a managed dialog tied to an AsyncTask, and cancelling the dialog cancels the task.
 * Errors either return to the game or open PPError. In web-view mode only the content slot is
 * filled, so bottomLayout and footerLayout stay null and every helper that touches them checks
 * isWebView first.
 */
package com.brareno.ui.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brareno.core.exception.TokenExpiredException;
import com.brareno.core.internal.util.PPLog;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPBaseActivity;
import com.brareno.ui.activity.PPError;
import com.brareno.ui.activity.PPWhiteTitle;
import com.brareno.ui.internal.ResourceUtil;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

public abstract class PPWhiteBaseActivity extends PPBaseActivity {

    /**
     * Root of the frame; outside web-view mode it gets the touch listener that hides the keyboard.
     */
    protected LinearLayout baseLayout;
    protected LinearLayout contentLayout;
    protected LinearLayout bottomLayout;
    protected LinearLayout footerLayout;

    protected PPWhiteTitle titleView;

    /**
     * Layout resource inflated into contentLayout in both frame modes, so it must be a valid
     * layout id.
     */
    protected abstract int getContentId();

    /**
     * Layout for the bottom slot; a value of 0 or below leaves the slot empty, and the method is
     * not called in web-view mode.
     */
    protected abstract int getBottomId();

    /**
     * Layout for the footer slot, with the same rules as getBottomId.
     */
    protected abstract int getFooterId();

    /**
     * Task behind the loading dialog; showLoading sets it, and isLoading and the dialog's cancel
     * listener read it.
     */
    AsyncTask<?, Integer, ?> loadingTask;

    /**
     * Frame passed to setContentView; onCreate resets it before init(), so only a change made
     * inside init() takes effect.
     */
    protected int layoutId;
    boolean isWebView = false;

    /**
     * Managed-dialog id shared by showLoading and stopLoading.
     */
    protected final int DIAG_LOADING = 914;

    public PPWhiteBaseActivity() {
        super();
    }

    protected void exit(final Activity activity) {
        UIHelper.exitToGame(activity);
    }

    /**
     * A TokenExpiredException leaves straight to the game. Any other error, including null (which
     * fails the instanceof test), opens PPError with the exception class name or the unknown-error
     * type. The flags reuse an existing error screen without animation, and the result comes back
     * to onActivityResult.
     */
    public void gotoError(Throwable e) {
        PPLog.w("pplus", "error in activity!", e);
        if (e instanceof TokenExpiredException) {
            UIHelper.exitToGame(this);
        } else {
            Intent intent = new Intent(this, PPError.class);
            if (e != null) {
                intent.putExtra("ERROR_TYPE", e.getClass().getName());
            } else {
                intent.putExtra("ERROR_TYPE", PPError.ERROR_TYPE_UNKNOWN);
            }
            intent.putExtra("view_kind", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);

            startActivityForResult(intent, 1123888);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result 1123899 from any child activity, whatever the request code, is passed on to this
        // activity's caller before finishing, so a chain of these screens closes one after
        // another.
        if (resultCode == 1123899) {
            setResult(1123899);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Logging instead of rethrowing lets stopLoading be called even when the loading dialog was
     * never shown.
     */
    public void dismissDialogSafe(int id) {
        try {
            dismissDialog(id);
        } catch (Throwable e) {
            // 없는 dialog dismiss를 방지하기 위해..
            PPLog.e("pplus", "dismissDialog exception:", e);
        }
    }

    public void stopLoading() {
        dismissDialogSafe(DIAG_LOADING);
    }

    /**
     * True only while a task is set and its status is PENDING or RUNNING; a null task counts as
     * not loading.
     */
    synchronized protected boolean isLoading() {
        if (loadingTask == null || loadingTask.getStatus() == AsyncTask.Status.FINISHED) {
            return false;
        }
        return true;
    }

    abstract protected void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing 0 for both animations removes the enter transition.
        overridePendingTransition(0, 0);

        // The default frame; init() may replace it (setWebViewLayout).
        layoutId = R.layout.pp_white_base_screen;

        // A failure in init() opens the error screen, but onCreate still goes on to build the
        // frame with whatever layoutId is set by then.
        try {
            init();
        } catch (Throwable e) {
            gotoError(e);
        }

        if (ResourceUtil.getResource() == null) {
            ResourceUtil.init(getApplicationContext());
        }

        setContentView(layoutId);

        baseLayout = (LinearLayout) findViewById(R.id.pp_base_layout);
        titleView = (PPWhiteTitle) findViewById(R.id.pp_white_title);
        Utility.setGlobalFont(titleView);

        contentLayout = (LinearLayout) findViewById(R.id.pp_white_content_body);
        // Passing contentLayout as root attaches the inflated views directly to the content slot.
        LayoutInflater.from(getApplicationContext()).inflate(getContentId(), contentLayout);

        Utility.setGlobalFont(contentLayout);

        if (!isWebView) {
            // web view 의 경우 content layout만 가지고 있음

            bottomLayout = (LinearLayout) findViewById(R.id.pp_white_content_bottom);

            int bottomId = getBottomId();
            if (bottomId > 0) {
                LayoutInflater.from(getApplicationContext()).inflate(bottomId, bottomLayout);
            }

            Utility.setGlobalFont(bottomLayout);

            footerLayout = (LinearLayout) findViewById(R.id.pp_white_content_footer);

            int footerId = getFooterId();
            if (footerId > 0) {
                LayoutInflater.from(getApplicationContext()).inflate(footerId, footerLayout);
            }

            Utility.setGlobalFont(footerLayout);

            // background click시 키보드 숨기는거
            baseLayout.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    hideKeyboard();
                    return true;
                }
            });
        }
    }

    protected void hideKeyboard() {
        // Uses the content slot's window token, so it works only after onCreate has set
        // contentLayout.
        UIHelper.hideKeyboard(getApplicationContext(), contentLayout.getWindowToken());
    }

    public void showErrorDiaglog(Throwable e) {
        PPLog.d("pplus", "showErrorDiaglog");
        UIHelper.showAlertDialog(this, e);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Every dialog id gets this full-screen loading dialog; cancelling it, for example with
        // back, cancels loadingTask with interruption.
        Dialog diag = new Dialog(this, R.style.pp_dialog_full_loading_2);
        diag.setContentView(R.layout.pp_diag_loading);

        diag.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loadingTask != null) {
                    loadingTask.cancel(true);
                }
            }
        });
        return diag;
    }

    protected void showLoading(AsyncTask<?, Integer, ?> task) {
        // The task is stored before showDialog so that the cancel listener can reach it; this
        // method does not start the task.
        loadingTask = task;
        showDialog(DIAG_LOADING);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    protected void setTitle(String title) {
        titleView.setText(title);
    }

    protected void setContentLayoutFullParent() {
        // Replaces the slot's layout params with MATCH_PARENT in both directions, dropping any
        // weight or margins from the layout XML.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(p);
    }

    /**
     * Applies the same padding to every filled slot; in web-view mode only the content slot
     * exists.
     */
    protected void setBasePadding(final int left, final int top, final int right, final int bottom) {
        contentLayout.setPadding(left, top, right, bottom);

        if (!isWebView) {
            bottomLayout.setPadding(left, top, right, bottom);
            footerLayout.setPadding(left, top, right, bottom);
        }
    }

    protected void setNoPadding() {
        contentLayout.setPadding(0, 0, 0, 0);
        if (!isWebView) {
            bottomLayout.setPadding(0, 0, 0, 0);
            footerLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Has effect only when called from init(), before onCreate hands layoutId to setContentView.
     */
    protected void setWebViewLayout() {
        layoutId = R.layout.pp_white_base_web_screen;
        isWebView = true;
    }
}
