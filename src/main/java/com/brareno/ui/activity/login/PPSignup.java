/*
 * Runs a sign-up screen that is built only after the app-info request succeeds, because the
 * publisher it returns decides which terms links are shown. As the user types, the email and
 * password fields are checked for format, and a well-formed email is also sent to a server
 * duplicate check whose result shows or hides the email warning. Tapping agree, or pressing Done
 * or Enter in the password field, checks both fields again, requires the three mandatory terms
 * checkboxes and submits the registration. RegisterCallback then routes to merge confirmation or
 * adult approval, or reports login success. The warning layouts' visibility is shared state: a
 * warning left visible by any check blocks submission.
 */
package com.brareno.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.exception.RequestFailException;
import com.brareno.core.exception.TimeoutException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.App;
import com.brareno.core.internal.model.MemberAttirbuteDupCheckResult;
import com.brareno.core.internal.model.MemberAttribute;
import com.brareno.core.internal.model.MemberValidator;
import com.brareno.core.internal.model.RegisterResult;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.ErrorCode;
import com.brareno.ui.PPImpl;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPWhiteTitle;
import com.brareno.ui.internal.EulaLinkItem;
import com.brareno.ui.internal.NonSpaceInputFilter;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPEditDropItem;
import com.brareno.ui.widget.PPEditItem;

import java.util.ArrayList;

/**
 * The content and bottom layouts come from getContentId and getBottomId. The widget fields stay
 * null until setLayout runs inside the app-info success callback.
 */
public class PPSignup extends PPWhiteBaseActivity {

	PPEditDropItem email;
	PPEditItem pass;
	TextView emailWarn;
	TextView passWarn;
	Button agreeBtn, prevBtn;

	CheckBox checkEulaMobileService;
	CheckBox checkEulaPmang;
	CheckBox checkEulaPrivacy;
	CheckBox checkEulaMarketing;
	PPWhiteTitle titleView;

	LinearLayout emailWarnLayout;
	LinearLayout passWarnLayout;

	/**
	 * Holds the PREV_ACTIVITY extra from the launching intent and is passed on unchanged to the
	 * merge confirmation screen.
	 */
	String when;

	/**
	 * Set from the publisher in onCreate before setLayout runs, so link setup sees the final
	 * value. The privacy link's click handler reads it again at click time.
	 */
	boolean isGMS = true;

	/**
	 * Asks the server whether val is already taken for attr. An AVAILABLE result hides the email
	 * warning, and any other successful result leaves the warning as it is.
	 */
	final void checkDuplicate(String val, final MemberAttribute attr) {
		PPCore.getInstance().checkDuplicate(new ApiCallbackAdapter<MemberAttirbuteDupCheckResult>() {

			@Override
			public void onSuccess(MemberAttirbuteDupCheckResult res) {
				switch (attr) {
				case EMAIL:
					if (res == MemberAttirbuteDupCheckResult.AVAILABLE) {
						emailWarnLayout.setVisibility(View.GONE);
					}
					break;
				case PASSWORD:
				default:
					break;
				}
			}

			@Override
			public void onError(Throwable e) {
				// API failures show a mapped message for email, when one exists, and request or
				// timeout failures hide the warning so connectivity problems do not block typing.
				// Any other error shows the warning with whatever text it already holds.
				boolean shouldShowError = true;
				if (e instanceof ApiFailException) {
					ApiFailException ape = (ApiFailException) e;
					String msg = Utility.getLoginErrorString(PPSignup.this, ape);
					if (msg != null) {
						if (attr == MemberAttribute.EMAIL) {
							emailWarnLayout.setVisibility(View.VISIBLE);
							emailWarn.setText(msg);
						}
					}
					// Even when no message maps to the API error, this path does not force the
					// warning visible.
					shouldShowError = false;
				} else if (e instanceof RequestFailException || e instanceof TimeoutException) {
					shouldShowError = false;
					emailWarnLayout.setVisibility(View.GONE);
				}

				if (shouldShowError) {
					emailWarnLayout.setVisibility(View.VISIBLE);
				}
			}
		}, attr, val.toString());
	}

	/**
	 * Returns false when the format is invalid or when warnLayout is already visible, for example
	 * a valid email the server reported as taken. The text is replaced with warnStringId only if
	 * the warning was hidden, so a server message survives. The layout shown is chosen by attr,
	 * not by the warnLayout argument.
	 */
	final boolean checkValidity(MemberAttribute attr, String val, LinearLayout warnLayout, TextView warn, int warnStringId) {
		boolean checkSuccess = true;
		if (!MemberValidator.isValidMemberAttrFormat(attr, val) || warnLayout.getVisibility() == View.VISIBLE) {
			if (warnLayout.getVisibility() != View.VISIBLE)
				warn.setText(warnStringId);

			if (attr == MemberAttribute.EMAIL) {
				emailWarnLayout.setVisibility(View.VISIBLE);
			} else if (attr == MemberAttribute.PASSWORD) {
				passWarnLayout.setVisibility(View.VISIBLE);
			}
			checkSuccess = false;
		}

		return checkSuccess;
	}

	/**
	 * Underlines each label with an HTML u tag and makes it open the matching terms page through
	 * UIHelper.showEula.
	 */
	private void setEulaHyperLink(final Activity activity) {

		TextView txtEulaMobileService = (TextView) activity.findViewById(R.id.pp_eula_mobile_service);
		TextView txtEulaPmang = (TextView) activity.findViewById(R.id.pp_eula_pmang);
		TextView txtEulaPrivacy = (TextView) activity.findViewById(R.id.pp_eula_privacy);

		// The first link's label and URL are fixed when the layout is built, unlike the privacy
		// link below, which reads isGMS when it is clicked.
		if (isGMS) {
			String str_eula_mobile_contract = Utility.getResourceSafely(activity.getResources(), R.string.pp_eula_mobile_service);
			txtEulaMobileService.setText(Html.fromHtml(String.format("<u>%s</u>", str_eula_mobile_contract)));
			txtEulaMobileService.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					UIHelper.showEula(activity, new EulaLinkItem(R.string.pp_eula_mobile_service, R.string.pp_eula_mobile_service_url));
				}
			});
		} else {
			String str_eula_mobile_contract = Utility.getResourceSafely(activity.getResources(), R.string.pp_eula_game_service_title);
			txtEulaMobileService.setText(Html.fromHtml(String.format("<u>%s</u>", str_eula_mobile_contract)));
			txtEulaMobileService.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					UIHelper.showEula(activity, new EulaLinkItem(R.string.pp_eula_game_service_title, R.string.pp_eula_publisher_url));
				}
			});
		}

		String str_eula_pmang = Utility.getResourceSafely(activity.getResources(), R.string.pp_eula_pmang);
		txtEulaPmang.setText(Html.fromHtml(String.format("<u>%s</u>", str_eula_pmang)));
		txtEulaPmang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showEula(activity, new EulaLinkItem(R.string.pp_eula_pmang, R.string.pp_eula_url));
			}
		});

		String str_eula_privacy = Utility.getResourceSafely(activity.getResources(), R.string.pp_eula_privacy);
		txtEulaPrivacy.setText(Html.fromHtml(String.format("<u>%s</u>", str_eula_privacy)));
		txtEulaPrivacy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isGMS) {
					UIHelper.showEula(activity, new EulaLinkItem(R.string.pp_eula_privacy, R.string.pp_eula_privacy_url));
				} else {
					UIHelper.showEula(activity, new EulaLinkItem(R.string.pp_eula_privacy, R.string.pp_eula_privacy_int_summary_url));
				}
			}
		});
	}

	/**
	 * setWidget must run before setListener, because setListener uses the widget fields that
	 * setWidget assigns.
	 */
	final void setLayout() {
		setWidget();
		setEulaHyperLink(this);
		setListener();
	}

	private void setListener() {

		// Device email accounts fill the drop-down, and the arrow icon is shown only when at least
		// one account exists.
		ArrayList<String> accounts = Utility.getLocalEmailAccounts(getApplicationContext());
		PPLog.d("pplus_login", "account : " + accounts.toString());
		if (accounts.size() > 0) {

			email.getIconArrow().setVisibility(View.VISIBLE);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.pp_dropdown_list, accounts);

			email.getAutoCompleteTextView().setAdapter(adapter);
		}

		// Blocks spaces from being entered in the email field.
		email.getEdit().setFilters(new InputFilter[] { new NonSpaceInputFilter() });
		// The base class's checkDuplicate hook does nothing, so this subclass routes it to the
		// activity's server check.
		email.getEdit().addTextChangedListener(new EmailTextWatcher(emailWarnLayout, emailWarn) {

			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
			}

			@Override
			public void checkDuplicate(String val, MemberAttribute attr) {
				PPSignup.this.checkDuplicate(val, MemberAttribute.EMAIL);
			}
		});

		email.selectedNextFocus(pass);
		// A single instance serves as both the text watcher and the editor-action handler for the
		// password field.
		PasswordListener didListener = new PasswordListener(passWarnLayout, passWarn, agreeBtn);
		pass.getEdit().addTextChangedListener(didListener);
		pass.getEdit().setOnEditorActionListener(didListener);
		prevBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the keyboard before leaving; otherwise it could stay open over the
				// previous screen.
				UIHelper.hideKeyboard(PPSignup.this, pass.getWindowToken());
				onBackPressed();
			}
		});
		agreeBtn.setOnClickListener(new AgreeBtnListener(this));

	}

	private void setWidget() {

		// Sets the screen title to the sign-up string before the title widget is looked up.
		setTitle(Utility.getResourceSafely(getResources(), R.string.pp_pmang_signup));

		titleView = (PPWhiteTitle) findViewById(R.id.pp_white_title);

		prevBtn = titleView.getLeftButton(getString(R.string.pp_prev));

		email = (PPEditDropItem) findViewById(R.id.pp_signup_email);
		email.getEdit().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		pass = (PPEditItem) findViewById(R.id.pp_signup_pass);
		// The transformation method masks the typed characters, while the visible-password input
		// type with no suggestions keeps the keyboard from offering suggestions.
		pass.getEdit().setTransformationMethod(new PasswordTransformationMethod());
		pass.getEdit().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		pass.getEdit().setTypeface(Utility.PP_DEFAULT_FONT);
		emailWarn = (TextView) findViewById(R.id.pp_signup_email_warn);
		passWarn = (TextView) findViewById(R.id.pp_signup_pass_warn);
		agreeBtn = (Button) findViewById(R.id.pp_btn_agree);

		checkEulaMobileService = (CheckBox) findViewById(R.id.pp_checkbox_mobile_service_eula);

		checkEulaPmang = (CheckBox) findViewById(R.id.pp_checkbox_pmang_eula);
		checkEulaPrivacy = (CheckBox) findViewById(R.id.pp_checkbox_privacy_eula);
		checkEulaMarketing = (CheckBox) findViewById(R.id.pp_checkbox_marketing_eula);

		emailWarnLayout = (LinearLayout) findViewById(R.id.pp_signup_email_warn_layout);
		passWarnLayout = (LinearLayout) findViewById(R.id.pp_signup_pass_warn_layout);

		// Both warnings start hidden, so the first submit is judged by format alone, because
		// checkValidity treats a visible warning as a failure.
		emailWarnLayout.setVisibility(View.GONE);
		passWarnLayout.setVisibility(View.GONE);

	}

	@Override
	protected int getBottomId() {
		return R.layout.pp_white_footer_agree;
	}

	@Override
	protected int getContentId() {
		return R.layout.pp_white_signup;
	}

	@Override
	protected int getFooterId() {
		return 0;
	}

	@Override
	protected void init() {
	}

	protected boolean checkEditTextField() {
		boolean checkEditField = false;

		if (email.getEdit().length() == 0 || pass.getEdit().length() == 0) {
			if (email.getEdit().length() != 0) {
				pass.requestFocus();
			} else if (pass.getEdit().length() != 0) {
				email.requestFocus();
			} else {
				email.requestFocus();
			}
		} else
			checkEditField = true;

		return checkEditField;
	}

	@Override
	public void onBackPressed() {
		// Finishes this activity, then lets UIHelper move back through its screen history.
		finish();
		UIHelper.goBackHistory(this);
	}

	/**
	 * Nothing is built here directly: setLayout runs only in the app-info success callback, and on
	 * error a toast is shown and the activity finishes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PPLog.d("pplus_login", "onCreate ");
		Intent intent = getIntent();
		when = intent.getStringExtra("PREV_ACTIVITY");

		PPCore.getInstance().getAppInfo(new ApiCallbackAdapter<App>() {

			@Override
			public void onError(Throwable e) {
				PPLog.d("pplus_login", "get app info fail... quit signup");
				Toast.makeText(PPCore.getInstance().getCtx(), R.string.pp_error_network_diag, Toast.LENGTH_SHORT).show();
				PPSignup.this.finish();
			}

			@Override
			public void onSuccess(App result) {
				PPLog.d("pplus_login", "get app info success " + result.getPublisher());
				// The comparison ignores case, so "int" also selects the non-GMS links.
				if (result.getPublisher().equalsIgnoreCase("INT")) {
					isGMS = false;
				} else {
					isGMS = true;
				}
				setLayout();
			}

		});
	}

	/**
	 * Runs on both gaining and losing focus and reopens the email drop-down each time.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		PPLog.d("pplus_login", "onWindowFocusChanged");
		// The app-info callback may not have run yet, so the email view is looked up directly
		// here.
		if (email == null) {
			PPLog.d("pplus_login", "email is null??? ");
			email = (PPEditDropItem) findViewById(R.id.pp_signup_email);
		}
		email.showDropDown();
	}

	static final class AgreeBtnListener implements View.OnClickListener {
		final PPSignup signup;

		AgreeBtnListener( PPSignup pSignup)
		{
	signup = pSignup;
		}

		@Override
		public final void onClick(View v) {
		
			// Ignores taps while a request is loading.
			if (signup.isLoading())
			{
				return;
			}
			// Both checks always run, without short-circuiting, so both warnings can appear from a
			// single tap.
			boolean emailChk = signup.checkValidity(MemberAttribute.EMAIL, signup.email.getEditVal(), signup.emailWarnLayout, signup.emailWarn, R.string.pp_signup_email_wrong);
			boolean passChk = signup.checkValidity(MemberAttribute.PASSWORD, signup.pass.getEditVal(), signup.passWarnLayout, signup.passWarn, R.string.pp_pmang_signup_pass_wrong);
			if (emailChk && passChk) {
			
				// The marketing checkbox is optional, and only the other three must be checked.
				if (signup.checkEulaMobileService.isChecked() && signup.checkEulaPmang.isChecked() && signup.checkEulaPrivacy.isChecked()) {
					// Disabled to prevent a second submit; the error callback enables it again,
					// and success finishes the activity.
					signup.agreeBtn.setEnabled(false);
					signup.email.getEditVal();
					// Passes email, an empty string, the password, the marketing flag and then the
					// three mandatory flags. The value register returns goes straight to
					// showLoading.
					signup.showLoading(PPCore.getInstance().register(new RegisterCallback(signup
							),
							signup.email.getEditVal(), "", signup.pass.getEditVal(),
							signup.checkEulaMarketing.isChecked(), signup.checkEulaMobileService.isChecked(),
							signup.checkEulaPmang.isChecked(), signup.checkEulaPrivacy.isChecked()));
				} else {
					UIHelper.showAlertDialog(signup, 941);
				}			
			} else {
				// When validation fails, focus moves to whichever field is empty.
				signup.checkEditTextField();
			}
		}
	}

	/**
	 * Checks the email format after every edit and calls the checkDuplicate hook only when the
	 * format is valid, so each valid keystroke can trigger a server request.
	 */
	static class EmailTextWatcher implements TextWatcher {
	LinearLayout emailWarnLayout;
	TextView emailWarn;


	public EmailTextWatcher(LinearLayout pemailWarnLayout, TextView pemailWarn) {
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
		 * No-op by default; PPSignup overrides it to call the server.
		 */
		public void checkDuplicate(String val, MemberAttribute attr) {
			// 서버 체크
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	}

	/**
	 * Checks only the password format locally; no server call is made.
	 */
	static class PasswordListener implements TextWatcher, TextView.OnEditorActionListener {
	LinearLayout passWarnLayout;
	TextView passWarn;
	Button apprvBtn;

	public PasswordListener(LinearLayout passWarnLayout, TextView passWarn, Button apprvBtn) {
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
			// Done is matched by action id, and Enter by a non-null key event. performClick sends
			// the action into AgreeBtnListener, and returning false leaves the event unconsumed.
			if (actionId == EditorInfo.IME_ACTION_DONE || ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
				apprvBtn.performClick();
			}
			return false;
		}
	}

	static final class RegisterCallback extends ApiCallbackAdapter<RegisterResult> {
		final PPSignup signup;
		RegisterCallback(PPSignup pSignup)  {
			signup = pSignup;
		}

		@Override
		public final void onAlreadyRunning() {
			signup.stopLoading();
		}

		@Override
		public final void onError(Throwable e) {
			// Loading is stopped and the agree button enabled again before any error routing.
			signup.stopLoading();
			signup.agreeBtn.setEnabled(true);
			if (e instanceof ApiFailException) {
				ApiFailException apiFailException = (ApiFailException) e;
				// When the error asks for an account merge, this screen finishes and the apps from
				// the error parameters are stored. The merge confirmation opens from the login
				// caller with the email, the password under "ETC", the returned nickname and the
				// previous-activity marker.
				if (apiFailException.resultCode.equals(ErrorCode.API_ERR_AUTH_ACCOUNT_MERGE_REQUIRE.code)) {
					signup.finish();

					LoginControllerDataStore.saveMergedApps(apiFailException.errorParams.get("apps"));

					Activity caller = LoginControllerDataStore.getLoginCallerActivity();
					Intent intent = new Intent(caller, PPMemberMergeConfirm.class);
					intent.putExtra("EMAIL", signup.email.getEditVal());
					intent.putExtra("ETC", signup.pass.getEditVal());
					intent.putExtra("MEMBER_NAME", apiFailException.errorParams.get("nickname").toString());
					intent.putExtra("PREV_ACTIVITY", signup.when);
					UIHelper.goNextHistory(signup, PPMemberMergeConfirm.class, intent);

				} else {
					// Other API errors show a mapped message when one exists, or else fall back to
					// the generic error dialog.
					String msg = Utility.getLoginErrorString(signup.getApplicationContext(), apiFailException);
					if (msg != null) {
						UIHelper.showAlertDialog(signup, msg);
					} else {
						signup.showErrorDiaglog(e);
					}
				}
			} else {
				signup.showErrorDiaglog(e);
			}
		}

		@Override
		public final void onSuccess(RegisterResult result) {
			signup.stopLoading();
			signup.finish();
			PPLog.d("pplus_login",
					"member register success!!!, adult_auth:" + PPCore.getInstance().isRequireAdultAuth());
			Activity caller = LoginControllerDataStore.getLoginCallerActivity();
			ArrayList apps = result.getApps();
			// A non-null apps list means accounts need merging, so the merge screen opens with
			// signupMergeOK set and the email as MEMBER_NAME.
			if (apps != null) {
				LoginControllerDataStore.saveMergedApps(apps);
				PPLog.d("pplus_login", "result apps : " + apps.toString());
				PPLog.d("pplus_login", "goto MemberMerge...");
				Intent intent = new Intent(caller, PPMemberMergeConfirm.class);
				intent.putExtra("signupMergeOK", true);
				intent.putExtra("MEMBER_NAME", signup.email.getEditVal());
				intent.putExtra("PREV_ACTIVITY", (signup.when));
				caller.startActivity(intent);
			} else {
				// 계정 머지가 필요없으면 로컬에 어뷰징 여부 및 동의 여부 데이타 저장
				PPLog.d("pplus_login",
						"set local properties - all policy agree & used device...");
				Utility.setAgreeAllPolicy(true);
				Utility.setDeviceUsed(true);

				// When adult authentication is required, the approval screen opens; otherwise the
				// delegate is told the login succeeded.
				if (PPCore.getInstance().isRequireAdultAuth()) {
					UIHelper.goNextHistory(caller, PPMemberApprove.class, null);
				} else {
					PPLog.d("pplus_login", "Signup & Login Success... ");
					// 19세 인증 처리 필요 없는 곳은 SDK 사용자에게 로그인 성공을 알린다.
					((PPImpl) PPImpl.getInstanceIfValid()).callDelegateLoginSuccess();
				}

			}
		}
	}
}
