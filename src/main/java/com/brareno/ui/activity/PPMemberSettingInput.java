/*
 * Lets the signed-in member change one attribute, either nickname, email or password, chosen by
 * the integer ATTR_CODE extra and prefilled from the ATTR_VALUE extra. init maps the code to a
 * mode, sets up the field from MemberAttributeExt and wires the confirm button. On confirm,
 * MemberValidator checks the format locally. Email and nickname then go through a server duplicate
 * check before the update, while a password is updated at once. For email and password,
 * onPostResume keeps showing a password check dialog until checkPassword confirms a password,
 * which is then sent with the update; a successful update sets result -1 (Activity.RESULT_OK) and
 * finishes.
 */
package com.brareno.ui.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.MemberAttirbuteDupCheckResult;
import com.brareno.core.internal.model.MemberAttribute;
import com.brareno.core.internal.model.MemberValidator;
import com.brareno.core.model.ErrorCode;
import com.brareno.ui.R;
import com.brareno.ui.dialog.PasswordDiagFactory;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.NonSpaceInputFilter;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

public class PPMemberSettingInput extends PPTitleActivity
{
    int reqKey = -1;

    Button btn;
    EditText inputEt;
    String prevVal;
    /**
     * Set once in init from ATTR_CODE; read by the dialogs, the callbacks and onPostResume.
     */
    MemberAttribute mode;

    /**
     * The password confirmed by checkPassword, passed with each update. Null means not yet
     * confirmed, which onPostResume treats as a reason to show the check dialog. Nickname mode
     * never asks for it, so nickname updates send null.
     */
    String inputPassword = null;

    /**
     * Maps the three request codes to attributes; any other code gives null.
     */
    private MemberAttribute getMode(int reqKey)
    {
        MemberAttribute attr = null;
        switch (reqKey)
        {
            case 1123204:
                attr = MemberAttribute.NICKNAME;
                break;
            case 1123200:
                attr = MemberAttribute.EMAIL;
                break;
            case 1123202:
                attr = MemberAttribute.PASSWORD;
                break;
        }
        return attr;
    }

    /**
     * Supplies the message shown when MemberValidator rejects the typed value.
     */
    protected String getFormatWarningMsg(MemberAttribute mode)
    {
        String msg = "";
        switch (mode)
        {
            case EMAIL:
                msg = getString(R.string.pp_err_format_email);
                break;
            case NICKNAME:
                msg = getString(R.string.pp_err_format_nickname);
                break;
            case PASSWORD:
                msg = getString(R.string.pp_err_format_password);
                break;
        }
        return msg;
    }

    private void initInputEt(final boolean isLand, TextView warn)
    {
        // In portrait, IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen edit
        // view; landscape keeps the default.
        if (!isLand)
        {
            inputEt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        // The field starts with the current value, but password mode clears it below.
        inputEt.append(getIntent().getExtras().getString("ATTR_VALUE"));
        MemberAttributeExt extension = MemberAttributeExt.getMemberAttributeExt(mode);
        setTitle(getString(R.string.pp_change, getString(extension.titleResId)));

        inputEt.setHint(getString(isLand? extension.hintResIdLand : extension.hintResIdPort));
        inputEt.setInputType(extension.inputType);

        switch (mode)
        {
            case EMAIL:
                inputEt.setFilters(new InputFilter[]{new NonSpaceInputFilter()});
                break;
            case NICKNAME:
                // Nicknames are capped at 12 characters and may not contain spaces; emails only
                // reject spaces.
                inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12), new NonSpaceInputFilter()});
                break;
            case PASSWORD:
                inputEt.setTransformationMethod(new PasswordTransformationMethod());
                inputEt.setText("");
                // After the password transformation is set, the typeface is set back to
                // Typeface.DEFAULT.
                inputEt.setTypeface(Typeface.DEFAULT);
                break;
        }
        inputEt.setOnEditorActionListener(new OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
            {
                // Any editor action, such as the keyboard's done key, clicks the confirm button,
                // so the same checks run; returning true consumes the action.
                btn.performClick();
                return true;
            }
        });
    }

    private boolean isLandscape()
    {
        return UIHelper.getScreenOrientation(this) == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Asks the server whether passwd is the member's password. True stores it and closes the check
     * dialog. False shows the wrong-password dialog. An ApiFailException with the auth-member
     * error code shows the fail dialog, and any other error goes to showErrorDialog.
     */
    protected void checkPassword(final String passwd)
    {
        PPCore.getInstance().checkPassword(new ApiCallbackAdapter<Boolean>()
        {
            @Override
            public void onError(Throwable e)
            {
                dismissDialog(DIAG_LOADING);

                if (e instanceof ApiFailException && ((ApiFailException) e).resultCode.equals(ErrorCode.API_ERR_AUTH_MEMBER.code))
                {
                    showDialog(DIAG_CHECK_PASSWORD_FAIL);
                }
                else
                {
                    showErrorDialog(e);
                }
            }

            @Override
            public void onPrepare()
            {
                showDialog(DIAG_LOADING);
            }

            @Override
            public void onSuccess(Boolean result)
            {
                dismissDialog(DIAG_LOADING);
                if (result)
                {
                    // removeDialog discards the managed dialog instead of only hiding it, so a
                    // later showDialog rebuilds it through onCreateDialog, which clears
                    // inputPassword again.
                    removeDialog(DIAG_CHECK_PASSWORD);
                    inputPassword = passwd;
                    inputEt.requestFocus();
                }
                else
                {
                    showDialog(DIAG_CHECK_PASSWORD_WRONG);
                }
            }

        }, passwd);
    }

    @Override
    int getContentId()
    {
        return R.layout.pp_member_setting_input;
    }

    @Override
    void init()
    {
        boolean isLand = isLandscape();

        TextView warn = (TextView) findViewById(R.id.pp_setting_input_warn);
        btn = ((Button) findViewById(R.id.pp_setting_btn_confirm));

        mode = getMode(getIntent().getExtras().getInt("ATTR_CODE"));

        // In landscape the warning stays hidden even though the switch below may still set its
        // text; email mode always hides it.
        if (isLand)
        {
            warn.setVisibility(View.GONE);
        }

        inputEt = (EditText) findViewById(R.id.pp_setting_input);
        initInputEt(isLand, warn);

        switch (mode)
        {
            case EMAIL:
                warn.setVisibility(View.GONE);
                break;
            case NICKNAME:
                warn.setText(R.string.pp_signup_nick_wrong_length);
                break;
            case PASSWORD:
                warn.setText(R.string.pp_signup_pass_wrong);
                break;
        }

        btn.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // Disabling the button blocks double submits. It is enabled again on a format
                // failure here, or by the callbacks.
                btn.setEnabled(false);
                final String val = inputEt.getText().toString();
                if (!MemberValidator.isValidMemberAttrFormat(mode, val))
                {
                    UIHelper.showConfirmDiag(PPMemberSettingInput.this, getFormatWarningMsg(mode));
                    btn.setEnabled(true);
                }
                else
                {
                    // Email and nickname must pass the duplicate check before
                    // DuplicationValueCallback starts the update; a password goes straight to the
                    // update with the confirmed current password.
                    switch (mode)
                    {
                        case EMAIL:
                        case NICKNAME:
                            PPCore.getInstance().checkDuplicate(new DuplicationValueCallback(val), mode, val);
                            break;
                        case PASSWORD:
                            PPCore.getInstance().updateMemberAttr(new ChangeValueCallback(mode), mode, val, inputPassword);
                            break;
                    }

                }
            }
        });
        stopLoadingSplash();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (!Utility.checkValidInstance(true))
        {
            finish();
        }
    }

    /**
     * Ids for managed dialogs. Several are handed to PasswordDiagFactory so its dialogs can open
     * one another, for example from find password back to check password.
     */
    private final int DIAG_LOADING = 888;

    private final int DIAG_CHECK_PASSWORD = 890;

    private final int DIAG_FIND_PASSWORD = 892;

    private final int DIAG_CHECK_PASSWORD_FAIL = 894;

    private final int DIAG_SEND_PASSWORD_MAIL_FAIL = 896;

    private final int DIAG_CHECK_PASSWORD_WRONG = 898;

    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog diag = null;
        // Building the check dialog clears the confirmed password, so onPostResume asks for it
        // again.
        if (id == DIAG_CHECK_PASSWORD)
        {
            inputPassword = null;
        }
        switch (id)
        {
            case DIAG_LOADING:
                diag = UIHelper.getLoadingDiag(this, R.string.pp_progress);
                break;

            case DIAG_CHECK_PASSWORD_FAIL:
                diag = UIHelper.makeConfirmDiag(this, getString(R.string.pp_check_passwd_wrong_passwd));
                break;
            case DIAG_CHECK_PASSWORD_WRONG:
                diag = UIHelper.makeConfirmDiag(this, getString(R.string.pp_check_passwd_wrong_passwd));
                break;

            case DIAG_CHECK_PASSWORD:
                // The prompt text depends on whether email or password is being changed. Closing
                // the pane finishes the activity, so leaving the check unconfirmed leaves the
                // screen.
                diag = PasswordDiagFactory.createPasswdInputDiag(this, DIAG_FIND_PASSWORD, getString(mode == MemberAttribute.EMAIL ? R.string.pp_check_passwd_content_email
                        : R.string.pp_check_passwd_content_passwd), false, new PasswordDiagFactory.OnPasswordCheckListener()
                {

                    @Override
                    public void onCheck(String passwd)
                    {
                        checkPassword(passwd);
                    }

                }, new PasswordDiagFactory.Listener()
                {

                    @Override
                    public void onClosePane()
                    {
                        finish();
                    }

                });
                break;

            case DIAG_FIND_PASSWORD:
                // The mail dialog gets the ids it needs to go back to the check dialog, show
                // loading and report a failed send.
                diag = PasswordDiagFactory.createSendPasswdMailDiag(this, DIAG_CHECK_PASSWORD, DIAG_LOADING, DIAG_SEND_PASSWORD_MAIL_FAIL);
                break;
            case DIAG_SEND_PASSWORD_MAIL_FAIL:
                diag = UIHelper.makeConfirmDiag(this, getString(R.string.pp_err_message_fail));
                break;
            default:
                diag = super.onCreateDialog(id);
        }

        return diag;
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();

        // This runs on every resume, so coming back without a confirmed password shows the check
        // dialog again.
        if (inputPassword == null && (mode == MemberAttribute.EMAIL || mode == MemberAttribute.PASSWORD))
        {
            showDialog(DIAG_CHECK_PASSWORD);
        }
        // For nicknames, which need no password, the field takes focus and the keyboard opens at
        // once.
        if (mode == MemberAttribute.NICKNAME)
        {
            inputEt.requestFocus();
            UIHelper.showKeyboard(this, inputEt.getWindowToken(), inputEt);
        }
    }

    @Override
    protected void reloadData()
    {
    }

    /**
     * Handles the update result. On error it shows the message Utility.getLoginErrorString maps
     * from an ApiFailException, or calls gotoError if there is none. On success it returns -1,
     * tells JSONManager about a new nickname using the logged-in member's nickname, and finishes.
     */
    final class ChangeValueCallback extends ApiCallbackAdapter<Boolean>
    {
        MemberAttribute mode;

        public ChangeValueCallback(MemberAttribute mode)
        {
            this.mode = mode;
        }

        @Override
        public final void onError(Throwable e)
        {
            removeDialog(DIAG_LOADING);
            btn.setEnabled(true);

            if (e instanceof ApiFailException)
            {
                ApiFailException fail = (ApiFailException) e;
                String txt = Utility.getLoginErrorString(getApplicationContext(), fail);
                if (txt != null)
                {
                    UIHelper.showConfirmDiag(PPMemberSettingInput.this, txt);
                    return;
                }
            }
            gotoError(e);
        }

        @Override
        public final void onPrepare()
        {
            showDialog(DIAG_LOADING);
        }

        @Override
        public final void onSuccess(Boolean result)
        {
            removeDialog(DIAG_LOADING);
            btn.setEnabled(true);
            setResult(-1);
            if (this.mode == MemberAttribute.NICKNAME)
            {
                JSONManager.invokeOnProfileChange(PPCore.getInstance().getLoginMember().getNickname(), null, false);
            }
            finish();
        }
    }

    /**
     * Handles the duplicate check for email or nickname without a loading dialog. AVAILABLE starts
     * the update with the held value. NGWORD shows the banned-word message, and any other result
     * shows the already-used message for the current mode. Errors show the mapped login message or
     * a generic update failure.
     */
    final class DuplicationValueCallback extends ApiCallbackAdapter<MemberAttirbuteDupCheckResult>
    {
        private final String editValue;

        DuplicationValueCallback(String editValue)
        {
            btn.setEnabled(false);
            this.editValue = editValue;
        }

        @Override
        public final void onError(Throwable e)
        {
            btn.setEnabled(true);
            if (e instanceof ApiFailException)
            {
                ApiFailException fail = (ApiFailException) e;
                String txt = Utility.getLoginErrorString(getApplicationContext(), fail);
                if (txt != null)
                {
                    UIHelper.showConfirmDiag(PPMemberSettingInput.this, txt);
                    return;
                }
            }
            UIHelper.showConfirmDiag(PPMemberSettingInput.this, getString(R.string.pp_err_update_member_setting));
        }

        @Override
        public final void onSuccess(MemberAttirbuteDupCheckResult result)
        {
            btn.setEnabled(true);
            if (result == MemberAttirbuteDupCheckResult.AVAILABLE)
            {
                PPCore.getInstance().updateMemberAttr(new ChangeValueCallback(mode), mode, editValue, inputPassword);
            }
            else
            {
                int msgResId;

                if (result == MemberAttirbuteDupCheckResult.NGWORD)
                {
                    msgResId = R.string.pp_signup_nick_wrong_ngword_diag;
                }
                else
                {
                    msgResId = mode == MemberAttribute.EMAIL ? R.string.pp_signup_email_wrong_already : R.string.pp_signup_nick_wrong_already_diag;
                }
                UIHelper.showConfirmDiag(PPMemberSettingInput.this, getString(msgResId));
            }
        }
    }

    /**
     * Per-attribute field settings: title, landscape hint, portrait hint and input type.
     */
    enum MemberAttributeExt
    {
        EMAIL(R.string.pp_email, R.string.pp_member_input_email, R.string.pp_blank, EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | EditorInfo.TYPE_CLASS_TEXT),
        NICKNAME(R.string.pp_nickname, R.string.pp_member_input_nick, R.string.pp_nickname, EditorInfo.TYPE_CLASS_TEXT),
        PASSWORD(R.string.pp_password, R.string.pp_member_input_pass, R.string.pp_password, EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                | EditorInfo.TYPE_CLASS_TEXT),;

        static MemberAttributeExt getMemberAttributeExt(MemberAttribute key)
        {
            // The lookup is by enum name, so each MemberAttribute used here needs a constant of
            // the same name; valueOf throws IllegalArgumentException for any other name.
            return valueOf(key.name());
        }

        int titleResId;
        int hintResIdLand;
        int hintResIdPort;
        int inputType;

        private MemberAttributeExt(int titleResId, int hintResIdLand, int hintResIdPort, int inputType)
        {
            this.titleResId = titleResId;
            this.hintResIdLand = hintResIdLand;
            this.hintResIdPort = hintResIdPort;
            this.inputType = inputType;
        }
    }
}
