/*
 * Builds two password dialogs and links them to the caller's activity-managed dialogs by id. The
 * input dialog checks a minimum length, passes the password to an OnPasswordCheckListener, and its
 * forget button switches to the diagIdForget dialog. The send dialog shows the logged-in member's
 * email; on confirm it shows diagIdLoading while resetPassword runs. ResetPasswordCallback then
 * removes the loading dialog and either dismisses the send dialog or shows diagIdFail. Cancelling
 * the send dialog reopens diagIdPasswordInput, so every id passed in must be one the activity can
 * create.
 */
package com.brareno.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

public class PasswordDiagFactory {
	
	public static Dialog createSendPasswdMailDiag(final Activity activity, 
			final int diagIdPasswordInput, final int diagIdLoading, final int diagIdFail) {
		
		// Requires a logged-in member; with none, getEmail is called on null and throws a
		// NullPointerException.
		final String memberEmail = PPCore.getInstance().getLoginMember().getEmail();
		final SendPasswdDiag sendPasswdDiag = new SendPasswdDiag(activity, memberEmail, 
			diagIdPasswordInput);
		sendPasswdDiag.getSendButton().setOnClickListener(new SendMailClickListener(activity, diagIdLoading, 
				sendPasswdDiag, diagIdPasswordInput, diagIdFail, memberEmail));
		sendPasswdDiag.setOnKeyListener(new SendDiagKeyListener());
		return sendPasswdDiag;
	}

	public static PasswordInputDiag createPasswdInputDiag(final Activity activity, 
			final int diagIdForget, final String contentText, final boolean centered, 
			final OnPasswordCheckListener checkListener, DialogInterface.OnCancelListener cancelListener) {
		
		final PasswordInputDiag diag = new PasswordInputDiag(activity);
		diag.getOkButton().setOnClickListener(new View.OnClickListener() {
			@Override public final void onClick(View v) {
				// 비밀번호 최소 길이 확인
				String password = diag.getPasswordEditText().getText().toString();
				// A password under 8 characters only gets a toast: "abc1234" (7) is refused and
				// "abc12345" (8) passes. On a pass the keyboard is hidden and the listener gets
				// the text; this handler never dismisses the dialog itself.
				if (password.length() < 8) {
					Toast.makeText(activity, R.string.pp_signup_pass_wrong, Toast.LENGTH_SHORT).show();
				} else {
					// 에러 없으면 진행
					UIHelper.hideKeyboard(activity, diag.getPasswordEditText().getWindowToken());
					checkListener.onCheck(password);
				}	
			} 
		});
		diag.getPasswordForgetButton().setOnClickListener(new PasswordForgetClickListener(diag, activity, diagIdForget));
		diag.setOnCancelListener(cancelListener);
		diag.setOnKeyListener(new InputDiagKeyListener());

		TextView contentView = diag.getContentView();
		contentView.setText(contentText);
		// When not centred, the content view's gravity is set to LEFT, which needs LinearLayout
		// params on that view.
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

		/**
		 * Lets a Listener be passed directly as the cancelListener of createPasswdInputDiag.
		 */
		@Override
		default void onCancel(DialogInterface dialog) {
			onClosePane();
		}
	}

	/** "Forgot password" on the password input dialog: closes it and shows the dialog with diagIdForget. */
	static final class PasswordForgetClickListener implements View.OnClickListener {

		final PasswordInputDiag diag;
		final Activity activity;
		final int diagIdForget;

		PasswordForgetClickListener(PasswordInputDiag diag, Activity activity, int diagIdForget) {
			this.diag = diag;
			this.activity = activity;
			this.diagIdForget = diagIdForget;
		}

		@Override
		public final void onClick(View v) {
			diag.dismiss();
			activity.showDialog(diagIdForget);
		}
	}

	/** Key listener of a password dialog: the search key does not close it. */
	static final class InputDiagKeyListener implements DialogInterface.OnKeyListener {

		@Override
		public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Returning true consumes the search key; every other key returns false and gets
			// normal dialog handling, so back still cancels.
			return keyCode == KeyEvent.KEYCODE_SEARCH;
		}
	}

	static final class SendMailClickListener implements View.OnClickListener {

		final Activity activity;
		final int diagIdLoading;
		final SendPasswdDiag sendPasswdDiag;
		final int diagIdPasswordInput;
		final int diagIdFail;
		final String memberEmail;
	
		SendMailClickListener(Activity activity, int diagIdLoading, SendPasswdDiag sendPasswdDiag, 
				int diagIdPasswordInput, int diagIdFail, String memberEmail) {
			this.activity = activity;
			this.diagIdLoading = diagIdLoading;
			this.sendPasswdDiag = sendPasswdDiag;
			this.diagIdPasswordInput = diagIdPasswordInput;
			this.diagIdFail = diagIdFail;
			this.memberEmail = memberEmail;
		}
	
		@Override
		public final void onClick(View view) {
			// loading diag
			activity.showDialog(diagIdLoading);
			PPCore.getInstance().resetPassword(new ResetPasswordCallback(this), memberEmail);
		}
	}

	/** Reply to the password-reset mail request of SendMailClickListener. */
	static final class ResetPasswordCallback extends ApiCallbackAdapter<Boolean> {

		final SendMailClickListener listener;

		ResetPasswordCallback(SendMailClickListener listener) {
			this.listener = listener;
		}

		/** The mail is sent: the loading and send dialogs close. */
		@Override
		public void onSuccess(Boolean result) {
			// removeDialog drops the managed instance, so the loading dialog is rebuilt the next
			// time it is shown rather than reused.
			listener.activity.removeDialog(listener.diagIdLoading);
			// dismiss does not fire the cancel listener set in SendPasswdDiag, so a successful
			// send does not reopen the password input dialog.
			listener.sendPasswdDiag.dismiss();
		}

		/** The loading dialog closes and the failure dialog opens. */
		@Override
		public void onError(Throwable e) {
			listener.activity.removeDialog(listener.diagIdLoading);
			// The send dialog stays open behind the failure dialog.
			listener.activity.showDialog(listener.diagIdFail);
		}
	}

	/** Key listener of a password dialog: the search key does not close it. */
	static final class SendDiagKeyListener implements DialogInterface.OnKeyListener {

		@Override
		public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return keyCode == KeyEvent.KEYCODE_SEARCH;
		}
	}

	public interface OnPasswordCheckListener {
		void onCheck(String password);
	}

	static class SendPasswdDiag extends Dialog {
	
		Button sendBtn;
	
		public SendPasswdDiag(final Activity activity, String email, final int diagIdPasswordInput) {
			super(activity, R.style.pp_dialog);
			setContentView(R.layout.pp_diag);
			((TextView)findViewById(R.id.pp_diag_head_txt)).setText(getContext().getString(R.string.pp_reset_passwd));
			getLayoutInflater().inflate(R.layout.pp_diag_reset_passwd_exist, (ViewGroup)findViewById(R.id.pp_diag_content));
			LinearLayout layout = (LinearLayout)findViewById(R.id.pp_diag_bottom);
		    getLayoutInflater().inflate(R.layout.pp_diag_reset_passwd_btn, layout);
		    sendBtn = (Button)findViewById(R.id.pp_diag_reset_passwd_send_code);
		    sendBtn.setText(R.string.pp_confirm);
		    ((TextView)findViewById(R.id.pp_member_email)).setText(email);
		    // This fires only on cancel, such as the back key, and not on the dismiss from
		    // ResetPasswordCallback.
		    setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// 취소 시 비밀번호 입력 다이얼로그로 복귀
					dismiss();
					activity.showDialog(diagIdPasswordInput);
				}
			});
		}
	
		Button getSendButton() {
			return sendBtn;
		}
	}
}
