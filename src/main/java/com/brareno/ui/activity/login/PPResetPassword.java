/*
 * Lets a member choose a new password, using the login ID and temporary approval token from the
 * launching intent, and then signs them in with it. setWidget binds the two masked fields and the
 * warning views. setListener attaches a PasswordListener that checks the first field on every
 * edit, and ConfirmBtnListener checks emptiness, format and match before calling
 * processResetPasswd. A true reset result chains into processLogin, which reuses the stored
 * newPassword, and a login that needs an account merge is sent to PPMemberMergeConfirm. The
 * confirm button is disabled while the reset request runs and is enabled again only when that
 * request fails.
 */
package com.brareno.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareno.core.ApiCallback;
import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.MemberAttribute;
import com.brareno.core.internal.model.MemberValidator;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.ErrorCode;
import com.brareno.core.model.Member;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPWhiteTitle;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPEditItem;

public class PPResetPassword extends PPWhiteBaseActivity {

    PPWhiteTitle titleView;
    Button prevBtn, confirmBtn;

    PPEditItem pass, passConfirm;
    TextView guide, passWarn;

    LinearLayout warnLayout;

    /**
     * onCreate fills loginId and passToken from the intent extras; both go to the reset call, and
     * loginId is used again for the follow-up login.
     */
    String loginId, passToken;
    /**
     * Set only after every confirm check passes, so processResetPasswd and processLogin both read
     * the value the user confirmed.
     */
    String newPassword;
    String loginIdList;

    /**
     * Origin screen received as PREV_ACTIVITY; it is forwarded unchanged to the merge screen.
     */
    String when;

    @Override
    protected int getContentId() {
        return R.layout.pp_white_reset_password;
    }

    @Override
    protected int getFooterId() {
        return 0;
    }

    @Override
    protected int getBottomId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PPLog.d("pplus_login", "onCreate ");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loginId = bundle.getString("selected_login_id");
            passToken = bundle.getString("member_approve_temp_token");
            PPLog.d("pplus_login", "resetPassword : " + loginId);
        }

        when = getIntent().getStringExtra("PREV_ACTIVITY");

        // Without a login ID there is nothing to reset, so the screen leaves through onBackPressed
        // and returns before any widget is bound or listener set.
        if (loginId == null || loginId.length() <= 0) {
            onBackPressed();
            return;
        }

        setWidget();
        setListener();
    }

    @Override
    protected void init() {

    }

    @Override
    public void onBackPressed() {
        // The screen finishes first, and then UIHelper steps back in its own history.
        finish();
        UIHelper.goBackHistory(this);
    }

    private void setWidget() {

        setTitle(Utility.getResourceSafely(getResources(), R.string.pp_reset_passwd));

        titleView = (PPWhiteTitle) findViewById(R.id.pp_white_title);

        prevBtn = titleView.getLeftButton(getString(R.string.pp_prev));

        pass = (PPEditItem) findViewById(R.id.pp_reset_password);

        // The transformation method masks the typed characters, and the input type flags also turn
        // off suggestions; the confirm field below gets the same setup.
        pass.getEdit().setTransformationMethod(new PasswordTransformationMethod());
        pass.getEdit().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        pass.getEdit().setTypeface(Utility.PP_DEFAULT_FONT);

        passConfirm = (PPEditItem) findViewById(R.id.pp_reset_password_confirm);

        passConfirm.getEdit().setTransformationMethod(new PasswordTransformationMethod());
        passConfirm.getEdit().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        passConfirm.getEdit().setTypeface(Utility.PP_DEFAULT_FONT);

        guide = (TextView) findViewById(R.id.pp_reset_password_guide1);
        // The guide label shows the login ID with one space on each side.
        guide.setText(" " + loginId + " ");

        passWarn = (TextView) findViewById(R.id.pp_reset_password_warn);

        warnLayout = (LinearLayout) findViewById(R.id.pp_reset_password_warn_layout);

        confirmBtn = (Button) findViewById(R.id.pp_btn_confirm);

        passWarn.setVisibility(View.VISIBLE);

    }

    private void setListener() {

        // Only the first password field gets the watcher and the editor action listener; the
        // confirm field is checked only when the confirm button is pressed.
        PasswordListener listener = new PasswordListener(warnLayout, passWarn, confirmBtn);

        pass.getEdit().addTextChangedListener(listener);
        pass.getEdit().setOnEditorActionListener(listener);

        prevBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        confirmBtn.setOnClickListener(new ConfirmBtnListener(this));

    }

    /**
     * Checks the password format after each edit and shows or hides the warning layout; a done
     * action or Enter key on the keyboard clicks the confirm button.
     */
    class PasswordListener implements TextWatcher, TextView.OnEditorActionListener {
        LinearLayout layout;
        TextView passWarn;
        Button apprvBtn;

        public PasswordListener(LinearLayout layout, TextView passWarn, Button apprvBtn) {
            this.layout = layout;
            this.passWarn = passWarn;
            this.apprvBtn = apprvBtn;

        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString();

            // A valid format hides the warning layout, and an invalid one shows it with the
            // wrong-format message; checkValidity later reads this visibility.
            if (MemberValidator.isValidMemberAttrFormat(MemberAttribute.PASSWORD, value)) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                passWarn.setText(R.string.pp_pmang_signup_pass_wrong);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The event can be null for IME actions, hence the null check before reading the key
            // code. Returning false leaves the default editor handling in place.
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                apprvBtn.performClick();
            }
            return false;
        }

    }

    /**
     * Holds the activity explicitly and runs the checks in order: format, emptiness, equality, and
     * then the reset request.
     */
    class ConfirmBtnListener implements View.OnClickListener {

        private final PPResetPassword activity;

        ConfirmBtnListener(PPResetPassword ppResetActivity) {
            activity = ppResetActivity;
        }

        @Override
        public final void onClick(View v) {

            // Clicks that arrive while a request is loading are ignored.
            if (!activity.isLoading()) {
                // checkValidity runs first, so its changes to the warning layout happen even when
                // the empty-field alert below returns early.
                boolean isPassValid = activity.checkValidity(MemberAttribute.PASSWORD, activity.pass.getEditVal(), activity.warnLayout, activity.passWarn, R.string.pp_pmang_signup_pass_wrong);
                // If either field is empty, an alert is shown and focus moves to the first empty
                // field, with the password field checked before the confirm field.
                if (activity.pass.getEditVal().length() == 0 || activity.passConfirm.getEditVal().length() == 0) {
                    UIHelper.showAlertDialog(activity, 922);
                    if (activity.pass.getEditVal().length() == 0) {
                        activity.pass.requestFocus();
                    } else if (activity.passConfirm.getEditVal().length() == 0) {
                        activity.passConfirm.requestFocus();
                    }
                    return;
                }

                // An invalid format stops here with no alert; the warning layout set by
                // checkValidity is the only feedback.
                if (isPassValid) {
                    // When the two fields differ, an alert is shown and focus moves to the confirm
                    // field.
                    if (!activity.pass.getEditVal().equals(activity.passConfirm.getEditVal())) {
                        UIHelper.showAlertDialog(activity, 933);
                        activity.passConfirm.requestFocus();
                        return;
                    }

                    // Disabling the button blocks a second submit; the reset callback enables it
                    // again only on failure.
                    activity.confirmBtn.setEnabled(false);

                    activity.newPassword = activity.pass.getEditVal();

                    activity.processResetPasswd(activity.passToken);

                }
            }

        }
    }

    /**
     * Returns false when the value fails the format check or when the warning layout is already
     * visible, so a warning raised earlier by PasswordListener still blocks the submit. The
     * message is written only if the layout was hidden, which keeps any existing message, and only
     * the PASSWORD attribute makes the layout visible here.
     */
    final boolean checkValidity(MemberAttribute attr, String val, LinearLayout layout, TextView warnMsgView, int warnMessageId) {
        if (!MemberValidator.isValidMemberAttrFormat(attr, val) || layout.getVisibility() == View.VISIBLE) {
            if (layout.getVisibility() != View.VISIBLE) {
                warnMsgView.setText(warnMessageId);
            }
            if (attr == MemberAttribute.PASSWORD) {
                layout.setVisibility(View.VISIBLE);
            }
            return false;
        }
        return true;
    }

    /**
     * Sends the token, loginId and newPassword to resetConfirmPassword unless a request is
     * loading. A true result continues to processLogin. A false result or an error enables the
     * button again and shows an alert, using the detailed API message when the error is an
     * ApiFailException.
     */
    final void processResetPasswd(String token) {

        if (!isLoading()) {

            PPCore.getInstance().resetConfirmPassword(new ApiCallback<Boolean>() {

                @Override
                public void onPrepare() {

                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    PPLog.d("pplus_login", "resetPassword onSuccess : " + aBoolean.toString());

                    if (aBoolean) {
                        processLogin();
                    } else {
                        UIHelper.showAlertDialog(PPResetPassword.this, getString(R.string.pp_err_message_fail));
                        confirmBtn.setEnabled(true);
                    }

                }

                @Override
                public void onError(Throwable t) {
                    confirmBtn.setEnabled(true);
                    if (t instanceof ApiFailException) {
                        ApiFailException error = (ApiFailException) t;

                        UIHelper.showAlertDialog(PPResetPassword.this, error.getErrorMessageDetail());

                    } else {
                        showErrorDiaglog(t);
                    }

                }

                @Override
                public void onAlreadyRunning() {
                }

            }, token, loginId, newPassword);
        }
    }

    /**
     * Logs in with the new password. The value returned by login is handed to showLoading, and
     * both callback paths call stopLoading.
     */
    protected void processLogin() {
        PPLog.d("pplus_login", "processLogin : " + loginId);

        if (!isLoading()) {
            ApiCallback<Member> callback = new ApiCallbackAdapter<Member>() {

                @Override
                public void onSuccess(Member member) {

                    stopLoading();
                    finish();
                    PPLog.d("pplus_login", "login onSuccess, next flow - RequirePolicyFlow");
                    // After login the flow continues from the caller activity stored in
                    // LoginControllerDataStore, because this screen has already finished.
                    UIHelper.RequirePolicyFlow(LoginControllerDataStore.getLoginCallerActivity());
                }

                @Override
                public void onError(Throwable t) {
                    stopLoading();
                    PPLog.d("pplus_login", "login onError");

                    if (t instanceof ApiFailException) {
                        ApiFailException e = (ApiFailException) t;
                        // The account-merge result code closes this screen and stores the apps
                        // list from the error parameters. It then opens PPMemberMergeConfirm from
                        // the caller activity with the login ID, the new password, the nickname
                        // and the origin screen.
                        if (e.resultCode.equals(ErrorCode.API_ERR_AUTH_ACCOUNT_MERGE_REQUIRE.code)) {

                            finish();

                            LoginControllerDataStore.saveMergedApps(e.errorParams.get("apps"));

                            Activity callerActivity = LoginControllerDataStore.getLoginCallerActivity();

                            Intent intent = null;
                            
                            intent = new Intent(callerActivity, PPMemberMergeConfirm.class);
                            intent.putExtra("EMAIL", loginId);
                            intent.putExtra("ETC", newPassword);
                            intent.putExtra("MEMBER_NAME", e.errorParams.get("nickname").toString());

                            intent.putExtra("PREV_ACTIVITY", when);

                            UIHelper.goNextHistory(PPResetPassword.this, PPMemberMergeConfirm.class, intent);

                        } else {
                            UIHelper.showAlertDialog(PPResetPassword.this, e.getErrorMessageDetail());
                        }
                    } else {
                        showErrorDiaglog(t);
                    }
                }
            };

            showLoading(PPCore.getInstance().login(false, callback, loginId, newPassword, UIHelper.getSDKVersion()));
        }

    }

}
