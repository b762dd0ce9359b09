package com.brareno.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareno.core.internal.model.MemberAttribute;
import com.brareno.core.internal.model.MemberValidator;
import com.brareno.ui.R;

/**
 * Updates the email format warning on every edit. A valid address hides the warning and is passed
 * to checkDuplicate, which does nothing here unless a subclass overrides it.
 */
class PPSignup$EmailTextWatcher implements TextWatcher {
LinearLayout emailWarnLayout;
TextView emailWarn;


public PPSignup$EmailTextWatcher(LinearLayout pemailWarnLayout, TextView pemailWarn) {
		emailWarnLayout = pemailWarnLayout;
		emailWarn = pemailWarn;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (MemberValidator.isValidMemberAttrFormat(MemberAttribute.EMAIL, s.toString())) {
			emailWarnLayout.setVisibility(View.GONE);
			checkDuplicate(s.toString(), MemberAttribute.EMAIL);
		} else {
			emailWarnLayout.setVisibility(View.VISIBLE);
			emailWarn.setText(R.string.pp_signup_email_wrong);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Hook for the server-side check. The default body is empty.
	 */
	public void checkDuplicate(String val, MemberAttribute attr) {
		// 서버 체크
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
