package com.brareno.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareno.core.internal.model.MemberAttribute;
import com.brareno.core.internal.model.MemberValidator;
import com.brareno.ui.R;

/**
 * Live password format warning. Done or Enter in the field submits by clicking the agree button.
 */
class PPSignup$PasswordListener implements TextWatcher, TextView.OnEditorActionListener {
LinearLayout passWarnLayout;
TextView passWarn;
Button apprvBtn;

public PPSignup$PasswordListener(LinearLayout passWarnLayout, TextView passWarn, Button apprvBtn) {
		this.passWarnLayout = passWarnLayout;
		this.passWarn = passWarn;
		this.apprvBtn = apprvBtn;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String password = s.toString();
		if (MemberValidator.isValidMemberAttrFormat(MemberAttribute.PASSWORD, password)) {
			passWarnLayout.setVisibility(View.GONE);
		} else {
			passWarnLayout.setVisibility(View.VISIBLE);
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
		// IME actions may pass a null event, so it is checked before reading the key code.
		if (actionId == EditorInfo.IME_ACTION_DONE || ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			apprvBtn.performClick();
		}
		// Returning false leaves the action unconsumed, so default editor handling still runs.
		return false;
	}
}
