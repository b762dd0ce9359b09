package com.brareno.ui.activity.login;

import android.view.View;

import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.MemberAttribute;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

final class PPSignup$AgreeBtnListener implements View.OnClickListener {
	final PPSignup signup;

	PPSignup$AgreeBtnListener( PPSignup pSignup)
	{
signup = pSignup;
	}

	@Override
	public final void onClick(View v) {
		
		// Taps are ignored while a register request is in progress.
		if (signup.isLoading())
		{
			return;
		}
		// Both checks run before the combined test, so email and password warnings can appear
		// together.
		boolean emailChk = signup.checkValidity(MemberAttribute.EMAIL, signup.email.getEditVal(), signup.emailWarnLayout, signup.emailWarn, R.string.pp_signup_email_wrong);
		boolean passChk = signup.checkValidity(MemberAttribute.PASSWORD, signup.pass.getEditVal(), signup.passWarnLayout, signup.passWarn, R.string.pp_pmang_signup_pass_wrong);
		if (emailChk && passChk) {
			
			// Only these three terms are required. Marketing consent is optional and is sent as
			// its own flag.
			if (signup.checkEulaMobileService.isChecked() && signup.checkEulaPmang.isChecked() && signup.checkEulaPrivacy.isChecked()) {
				// Stays disabled until RegisterCallback.onError enables it again.
				signup.agreeBtn.setEnabled(false);
				signup.email.getEditVal();
				signup.showLoading(PPCore.getInstance().register(new PPSignup$RegisterCallback(signup
						),
						signup.email.getEditVal(), "", signup.pass.getEditVal(),
						signup.checkEulaMarketing.isChecked(), signup.checkEulaMobileService.isChecked(),
						signup.checkEulaPmang.isChecked(), signup.checkEulaPrivacy.isChecked()));
			} else {
				UIHelper.showAlertDialog(signup, 941);
			}			
		} else {
			signup.checkEditTextField();
		}
	}
}
