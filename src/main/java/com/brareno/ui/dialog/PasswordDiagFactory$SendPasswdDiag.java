package com.brareno.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareno.ui.R;

class PasswordDiagFactory$SendPasswdDiag extends Dialog {
	
	Button sendBtn;
	
	/**
	 * Reset content goes into pp_diag_content and the button into pp_diag_bottom of the shared
	 * pp_diag frame. Cancelling returns to the password input dialog.
	 */
	public PasswordDiagFactory$SendPasswdDiag(final Activity activity, String email, final int diagIdPasswordInput) {
		super(activity, R.style.pp_dialog);
		setContentView(R.layout.pp_diag);
		((TextView)findViewById(R.id.pp_diag_head_txt)).setText(getContext().getString(R.string.pp_reset_passwd));
		getLayoutInflater().inflate(R.layout.pp_diag_reset_passwd_exist, (ViewGroup)findViewById(R.id.pp_diag_content));
		LinearLayout layout = (LinearLayout)findViewById(R.id.pp_diag_bottom);
	    getLayoutInflater().inflate(R.layout.pp_diag_reset_passwd_btn, layout);
	    // This lookup only works after the button layout above has been inflated.
	    sendBtn = (Button)findViewById(R.id.pp_diag_reset_passwd_send_code);
	    sendBtn.setText(R.string.pp_confirm);
	    ((TextView)findViewById(R.id.pp_member_email)).setText(email);
	    setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// 취소 시 비밀번호 입력 다이얼로그로 복귀
				dismiss();
				// The dialog is dismissed first, then the password input dialog is shown again by
				// its id.
				activity.showDialog(diagIdPasswordInput);
			}
		});
	}
	
	Button getSendButton() {
		return sendBtn;
	}
}
