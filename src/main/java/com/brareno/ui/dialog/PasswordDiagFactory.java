package com.brareno.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

public class PasswordDiagFactory {
	
	/**
	 * The email is read once from the logged-in member when the dialog is built, so there must be
	 * a login member. The send button shows the loading dialog and requests a reset for that
	 * email.
	 */
	public static Dialog createSendPasswdMailDiag(final Activity activity, 
			final int diagIdPasswordInput, final int diagIdLoading, final int diagIdFail) {
		
		final String memberEmail = PPCore.getInstance().getLoginMember().getEmail();
		final PasswordDiagFactory$SendPasswdDiag sendPasswdDiag = new PasswordDiagFactory$SendPasswdDiag(activity, memberEmail, 
			diagIdPasswordInput);
		sendPasswdDiag.getSendButton().setOnClickListener(new PasswordDiagFactory$4(activity, diagIdLoading, 
				sendPasswdDiag, diagIdPasswordInput, diagIdFail, memberEmail));
		sendPasswdDiag.setOnKeyListener(new PasswordDiagFactory$5());
		return sendPasswdDiag;
	}

	public static PasswordInputDiag createPasswdInputDiag(final Activity activity, 
			final int diagIdForget, final String contentText, final boolean centered, 
			final PasswordDiagFactory$OnPasswordCheckListener checkListener, DialogInterface.OnCancelListener cancelListener) {
		
		final PasswordInputDiag diag = new PasswordInputDiag(activity);
		// Passwords shorter than 8 characters only show a toast. Otherwise the keyboard is hidden
		// and onCheck runs. This handler never dismisses the dialog; that is left to
		// checkListener.
		diag.getOkButton().setOnClickListener(new View.OnClickListener() {
			@Override public final void onClick(View v) {
				// 비밀번호 최소 길이 확인
				String password = diag.getPasswordEditText().getText().toString();
				if (password.length() < 8) {
					Toast.makeText(activity, R.string.pp_signup_pass_wrong, Toast.LENGTH_SHORT).show();
				} else {
					// 에러 없으면 진행
					UIHelper.hideKeyboard(activity, diag.getPasswordEditText().getWindowToken());
					checkListener.onCheck(password);
				}	
			} 
		});
		diag.getPasswordForgetButton().setOnClickListener(new PasswordDiagFactory$2(diag, activity, diagIdForget));
		// cancelListener is passed through unchanged.
		diag.setOnCancelListener(cancelListener);
		diag.setOnKeyListener(new PasswordDiagFactory$3());

		TextView contentView = diag.getContentView();
		contentView.setText(contentText);
		// When not centered, the content text is left-aligned. This requires a LinearLayout
		// parent.
		if (!centered) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)contentView.getLayoutParams();
			params.gravity = Gravity.LEFT;
			contentView.setLayoutParams(params);
		}
	
		return diag;
	}

	/** Told when the password dialog is cancelled (closed without a check). */
	public interface Listener extends DialogInterface.OnCancelListener {
		void onClosePane();

		@Override
		default void onCancel(DialogInterface dialog) {
			onClosePane();
		}
	}
}
