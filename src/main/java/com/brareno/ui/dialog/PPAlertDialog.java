/*
 * Shows one confirmation alert and then closes. onCreate takes the message from the launching
 * intent: either a string resource mapped from an integer "diagId", or raw "errorMsg" text when
 * that id is 0 or absent. It also keeps an optional login-error JSON string. The confirm button
 * calls finish(), which forwards that JSON to JSONManager.invokeOnLoginFail when it is non-empty.
 * Touching outside does not close the alert, and onDestroy dismisses it if it is still showing.
 */
package com.brareno.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;

import com.brareno.core.internal.util.PPLog;
import com.brareno.ui.R;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.UIHelper;

public class PPAlertDialog extends Activity {
    public static final int DIAG_DEFAULT_ERROR = 900;
    public static final int DIAG_NETWORK_ERROR = 911;
    public static final int DIAG_PROCESS_ERROR = 912;

    public static final int DIAG_TOKEN_EXPIRED_ERROR = 921;
    public static final int DIAG_PASSWD_ERROR = 922;
    public static final int DIAG_EMAIL_ERROR = 923;
    public static final int DIAG_BOTH_ERROR = 924;

    public static final int DIAG_PMANG_EULA_NOT_CHECK = 941;

    public static final int DIAG_LOGIN_ERROR = 931;
    public static final int DIAG_CAPTCHAR_ERROR = 932;
    public static final int DIAG_PASSWD_CONFIRM_ERROR = 933;

    public static final String BUNDLE_LOGIN_ERROR_JSONSTRING = "BUNDLE_LOGIN_ERROR_JSONSTRING";
    /**
     * Starts empty, but becomes null when the intent lacks the extra; finish() checks for both
     * cases.
     */
    private String loginErrorJsonstring= "";

    /**
     * Maps dialog ids to message strings, for example 922 to the blank-password text. Unlisted
     * ids, including DIAG_DEFAULT_ERROR, get the generic failure message.
     */
    private int getErrorDiagMsgId(int diagId) {
        int msgId;
        switch (diagId) {
            case DIAG_PASSWD_ERROR:
                msgId = R.string.pp_login_blank_password;
                break;

            case DIAG_NETWORK_ERROR:
                msgId = R.string.pp_error_network_diag;
                break;

            case DIAG_TOKEN_EXPIRED_ERROR:
                msgId = R.string.pp_err_token_expired;
                break;

            case DIAG_EMAIL_ERROR:
                msgId = R.string.pp_login_blank_email;
                break;

            case DIAG_BOTH_ERROR:
                msgId = R.string.pp_login_blank;
                break;

            case DIAG_LOGIN_ERROR:
                msgId = R.string.pp_login_fail;
                break;

            case DIAG_PROCESS_ERROR:
                msgId = R.string.pp_err_message_fail;
                break;

            case DIAG_CAPTCHAR_ERROR:
                msgId = R.string.pp_captchar_error;
                break;

            case DIAG_PASSWD_CONFIRM_ERROR:
                msgId = R.string.pp_error_reset_password_confirm;
                break;

            case DIAG_PMANG_EULA_NOT_CHECK:
                msgId = R.string.pp_pmang_eula_not_check_msg;
                break;

            default:
                msgId = R.string.pp_err_message_fail;
        }

        return msgId;
    }

    /**
     * The callback runs after the activity is marked finishing and only when JSON was supplied, so
     * closing the alert is what reports the login failure.
     */
    public void finish() {
        super.finish();
        if(loginErrorJsonstring != null && loginErrorJsonstring.length() > 0){
            JSONManager.invokeOnLoginFail(loginErrorJsonstring);
        }
    }

    public void onBackPressed() {
        // The default back handling finishes the activity, so the login-fail callback also runs on
        // this path; the alert is dismissed afterwards.
        super.onBackPressed();
        dialog.dismiss();
    }

    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PPLog.d("pplus_alert", "alert onCreate");

        String msg;
        if (getIntent() != null) {
            // An id of 0 means no mapped message, so the raw text is used, and that text may be
            // null.
            int id = getIntent().getIntExtra("diagId", 0);
            if (id != 0) {
                msg = getString(getErrorDiagMsgId(id));

            } else {
                msg = getIntent().getStringExtra("errorMsg");
            }
            loginErrorJsonstring = getIntent().getStringExtra(BUNDLE_LOGIN_ERROR_JSONSTRING);
        } else {
            // Used only when there is no launching intent.
            msg = getString(R.string.pp_pmang_error_msg_unknown_login_error);
        }

        // The button listener's only job is finish(), which in turn triggers the login-fail
        // callback.
        dialog = UIHelper.makeConfirmDiag(this, msg, false, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        }, R.string.pp_confirm);

        // Only the button or back can close the alert.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    protected void onDestroy() {
        // Dismissing the alert before destruction keeps its window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
