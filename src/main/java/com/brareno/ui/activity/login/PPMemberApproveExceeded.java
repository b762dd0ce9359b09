/*
 * Shows a login screen whose id field is limited to the account ids carried in the AuthInfo extra
 * "merge_auth_info". onCreate must run getIntentData, then setWidget, then setListener: setWidget
 * reads the ids, the limit flag and the back flag taken from the intent, and setListener uses
 * views that setWidget found. The login button or the keyboard's Done action calls login, which
 * needs a non-empty password and then calls PPCore login. On success the screen finishes and the
 * policy flow starts on the saved caller activity; a merge-required error opens
 * PPMemberMergeConfirm with the typed credentials.
 */
package com.brareno.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.AuthInfo;
import com.brareno.core.model.ErrorCode;
import com.brareno.core.model.Member;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPWhiteTitle;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPEditDropItem;
import com.brareno.ui.widget.PPEditItem;

import java.util.Map;

public class PPMemberApproveExceeded extends PPWhiteBaseActivity {

	Button prevBtn;
	PPWhiteTitle titleView;
	PPEditItem loginPw;
	PPEditDropItem loginId;
	Button loginBtn;


	/**
	 * Refreshed from the id field on every focus change; an empty string means no id has been
	 * picked yet.
	 */
	String selectedId = "";
	LinearLayout btnResetPw;
	TextView tvSignup;
	
	TextView guideText;


	/**
	 * True only when the intent extra "back_key_enable" is exactly "true". It decides whether the
	 * title back button is created and whether onBackPressed does anything.
	 */
	boolean backKeyEnable;

	/**
	 * These values come from AuthInfo in getIntentData. The ids fill the dropdown, and their count
	 * and the limit count fill the two guide texts; isExceeded locks the id field and greys the
	 * signup link.
	 */
	private String exceededIds[];
	private int exceededCount;
	private String exceededIdstr;
	boolean isExceeded;

	/**
	 * Forwarded as PREV_ACTIVITY to PPMemberMergeConfirm when the server asks for a merge.
	 */
	String when;
	
	AuthInfo mAuthInfo = null;

	String passToken;

	@Override
	protected void init() {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// While no id has been chosen and no password typed, each focus gain hides the keyboard
		// and opens the id list, so the user picks from the listed ids.
		selectedId = loginId.getEdit().getText().toString();
		if (selectedId.length() == 0 && loginPw.getEdit().length() == 0) {
			UIHelper.hideKeyboard(getApplicationContext(), loginId.getWindowToken());
			loginId.showDropDown();
		}
	}

	private void setListener() {

		///////////////// AutoCompleteTextView
		if (exceededIds.length > 0) {
			PPLog.d("pplus_approve", exceededIds.toString());
			loginId.getIconArrow().setVisibility(View.VISIBLE);
			ArrayAdapter<String> adapter =
				new ArrayAdapter<String>(this, R.layout.pp_dropdown_list, exceededIds);
			loginId.getAutoCompleteTextView().setAdapter(adapter);

		}

		btnResetPw.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				UIHelper.goPwReset(PPMemberApproveExceeded.this);
			}
		});

		tvSignup.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				UIHelper.goNextHistory(PPMemberApproveExceeded.this, PPSignup.class);

			}
		});

		loginBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				login();
			}
		});

		// prevBtn exists only when setWidget created it under the same flag, so the listener is
		// attached only in that case.
		if (backKeyEnable) {
			prevBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}

	}
	
	final void login() {
		// An empty password never reaches the server; a fixed alert dialog is shown instead.
		if (loginPw.getEdit().length() != 0) {
			processLogin();
		} else {
			UIHelper.showAlertDialog(PPMemberApproveExceeded.this, 922);
		}
	}


	@Override
	protected int getFooterId() {
		return 0;
	}

	@Override
	protected int getBottomId() {
		return 0;
	}

	private void getIntentData() {

		Intent i = getIntent();
		if (i == null) {
			finish();
		}
		
		mAuthInfo = (AuthInfo) getIntent().getSerializableExtra("merge_auth_info");
		// toArray with a zero-length array returns a correctly sized String array, so an empty id
		// list gives length 0.
		exceededIds = mAuthInfo.getPmangidList().toArray(new String[0]);
		exceededIdstr = mAuthInfo.getPmangidListStr();
		
		isExceeded = mAuthInfo.getPmangidLimit();
		exceededCount = mAuthInfo.getLimitCount();
		passToken = mAuthInfo.token();
		
		String backKey = i.getStringExtra("back_key_enable");
		// A missing extra or any value other than "true" leaves back navigation disabled.
		if (backKey != null && backKey.equals("true")) {
			backKeyEnable = true;
		} else {
			backKeyEnable = false;
		}
		
		
		PPLog.d("pplus_approve", "exceeded:" + isExceeded + ", IDs:" + exceededIdstr + ", backKey:" + backKey
			+ ", exceededCount:" + exceededCount);

	}

	private void setWidget() {

		setTitle(getString(R.string.pp_pmang_existid_login));

		// The left title button is requested only when back is allowed, which keeps prevBtn null
		// otherwise.
		if (backKeyEnable) {
			titleView = (PPWhiteTitle) findViewById(R.id.pp_white_title);
			prevBtn = titleView.getLeftButton(getString(R.string.pp_prev));
		}

		loginId = (PPEditDropItem) findViewById(R.id.pp_login_email);
		// At the limit the id field is disabled and the user can only choose from the listed ids.
		// Otherwise it accepts typed email-style text.
		if (isExceeded) {
			loginId.setDisable();
			hideKeyboard();
		} else {
			loginId.getEdit().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
		
		loginPw = (PPEditItem) findViewById(R.id.pp_login_pass);
		loginPw.getEdit().setTransformationMethod(new PasswordTransformationMethod());
		// The visible-password variation with no suggestions keeps the keyboard from offering
		// suggestions, while the transformation set above still masks what is typed.
		loginPw.getEdit().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
			| InputType.TYPE_CLASS_TEXT);
		loginPw.getEdit().setTypeface(Utility.PP_DEFAULT_FONT);
		loginPw.getEdit().setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done, or a running completion on the field, submits the login and consumes the
				// action by returning true.
				if (actionId == EditorInfo.IME_ACTION_DONE || (loginPw.getEdit() instanceof AutoCompleteTextView
						&& ((AutoCompleteTextView) loginPw.getEdit()).isPerformingCompletion())) {
					login();
					PPLog.i("pplus_approve", "Password Activation!!!!");
					return true;
				} else if (actionId == EditorInfo.IME_ACTION_PREVIOUS) {
					if (!isExceeded) {
						hideKeyboard();
						loginId.showDropDown();
					} else {
						return false;
					}
				}

				return false;
			}
		});

		loginBtn = (Button) findViewById(R.id.pp_btn_login);

		String tmpText = getString(R.string.pp_approve_exceeded_guide1);
		// Replaces the "n개" placeholder with the number of ids; for example, three listed ids give
		// "3개".
		tmpText = tmpText.replace("n개", exceededIds.length + "개");

		guideText = (TextView) findViewById(R.id.pp_approve_exceeded_guide1);
		guideText.setText(tmpText);
		
		tmpText = getString(R.string.pp_approve_exceeded_guide1_1);
		tmpText = tmpText.replace("n개", exceededCount + "개");
		((TextView) findViewById(R.id.pp_approve_exceeded_guide1_1)).setText(tmpText);

		btnResetPw = (LinearLayout) findViewById(R.id.pp_btn_reset_passwd);
		tvSignup = (TextView) findViewById(R.id.pp_signup);

		// Only the link's text style changes here.
		if (isExceeded) {
			tvSignup.setTextAppearance(this, R.style.pp_text_btn_disable);
		}
	}

	public void processLogin() {
		// Ignores repeated taps while a request is in flight; showLoading below receives the
		// handle that PPCore login returns.
		if (isLoading()) {
			return;
		}

		ApiCallbackAdapter<Member> callback = new ApiCallbackAdapter<Member>() {

			@Override
			public void onError(Throwable throwable) {
				// Loading is stopped before any branch, so every error path clears it.
				stopLoading();
				if (throwable instanceof ApiFailException) {
					ApiFailException exception = (ApiFailException) throwable;

					// 제재유저
					if (exception.resultCode.equals(ErrorCode.API_ERR_RESTRICTED_ABUSE_ACCOUNT.code)) {
						Map<String, String> errorParams = exception.getErrorParams();
						// For a restricted account the url from the error parameters is opened;
						// when the parameters are absent nothing is shown.
						if (errorParams != null) {
							String url = errorParams.get("url");
							UIHelper.openUrlUseHistory(PPMemberApproveExceeded.this, url);
						}

					} else if (exception.resultCode.equals(ErrorCode.API_ERR_AUTH_ACCOUNT_MERGE_REQUIRE.code)) {
						// merge status
						PPMemberApproveExceeded.this.finish();
						// The intent is built with the saved caller activity as its context, and
						// it carries the typed id and password, the nickname from the error and
						// the PREV_ACTIVITY value.
						LoginControllerDataStore.saveMergedApps(exception.errorParams.get("apps"));
						Activity activity = LoginControllerDataStore.getLoginCallerActivity();
						Intent intent = new Intent(activity, PPMemberMergeConfirm.class);
						intent.putExtra("EMAIL", loginId.getEditVal());
						intent.putExtra("ETC", loginPw.getEditVal());
						intent.putExtra("MEMBER_NAME", exception.errorParams.get("nickname").toString());
						intent.putExtra("PREV_ACTIVITY", when);
						
						UIHelper.goNextHistory(PPMemberApproveExceeded.this, PPMemberMergeConfirm.class, intent);
					} else {
						UIHelper.showAlertDialog(PPMemberApproveExceeded.this, exception.getErrorMessageDetail());
					}

				} else {
					// Errors that are not ApiFailException go to the generic error dialog.
					showErrorDiaglog(throwable);
				}
			}

			@Override
			public void onSuccess(Member member) {
				stopLoading();
				finish();
								
				PPLog.d("pplus_approve", "next flow - RequirePolicyFlow");
				// The caller activity saved in LoginControllerDataStore hosts the next step,
				// because this screen has just finished.
				UIHelper.RequirePolicyFlow(LoginControllerDataStore.getLoginCallerActivity());
			}
		};
		
		showLoading(
			PPCore.getInstance().login(false, callback, loginId.getEditVal(), loginPw.getEditVal(), UIHelper.getSDKVersion()));

	}

	
	
	@Override
	protected int getContentId() {
		return R.layout.pp_white_login_approve_exceeded;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PPLog.d("pplus_approve", "onCreate PPMemberApproveExceeded");
		// Read before getIntentData so that `when` is set even though getIntentData does not touch
		// it.
		when = getIntent().getStringExtra("PREV_ACTIVITY");

		getIntentData();
		setWidget();
		setListener();


	}

	@Override
	public void onBackPressed() {
		// With back disabled the press is swallowed, so the user has to log in or use the other
		// actions.
		if (backKeyEnable) {
			super.onBackPressed();
		}
	}

}
