package com.brareno.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.brareno.core.internal.util.PPLog;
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
 * Signup screen. Widgets and listeners are set up only after the app info request succeeds,
 * because the publisher decides which terms links are shown.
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

	String when;

	boolean isGMS = true;

	/**
	 * Only the EMAIL result affects the UI. AVAILABLE hides the warning; any other result leaves
	 * it as it is.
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
				// API failures show the mapped login message for email, and only when one exists.
				// Request failures and timeouts hide the warning, so a network problem is not
				// shown as a bad address. Any other error shows the warning with whatever text it
				// already holds.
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
	 * Fails when the format is invalid or the warning is already visible, so a warning left by the
	 * duplicate check also blocks submission. Text already in a visible warning is kept; the
	 * generic warnStringId text is set only when no warning is showing. Visibility is set on the
	 * email or password layout chosen by attr.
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

	private void setEulaHyperLink(final Activity activity) {

		TextView txtEulaMobileService = (TextView) activity.findViewById(R.id.pp_eula_mobile_service);
		TextView txtEulaPmang = (TextView) activity.findViewById(R.id.pp_eula_pmang);
		TextView txtEulaPrivacy = (TextView) activity.findViewById(R.id.pp_eula_privacy);

		// Non-GMS publishers get the game service terms and the publisher URL in place of the
		// mobile service terms.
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
				// isGMS is read at click time. It was already final when setLayout ran.
				if (isGMS) {
					UIHelper.showEula(activity, new EulaLinkItem(R.string.pp_eula_privacy, R.string.pp_eula_privacy_url));
				} else {
					UIHelper.showEula(activity, new EulaLinkItem(R.string.pp_eula_privacy, R.string.pp_eula_privacy_int_summary_url));
				}
			}
		});
	}

	final void setLayout() {
		setWidget();
		setEulaHyperLink(this);
		setListener();
	}

	private void setListener() {

		ArrayList<String> accounts = Utility.getLocalEmailAccounts(getApplicationContext());
		PPLog.d("pplus_login", "account : " + accounts.toString());
		// The dropdown arrow and suggestions appear only when the device has at least one email
		// account.
		if (accounts.size() > 0) {

			email.getIconArrow().setVisibility(View.VISIBLE);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.pp_dropdown_list, accounts);

			email.getAutoCompleteTextView().setAdapter(adapter);
		}

		email.getEdit().setFilters(new InputFilter[] { new NonSpaceInputFilter() });
		email.getEdit().addTextChangedListener(new PPSignup$EmailTextWatcher(emailWarnLayout, emailWarn) {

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
		PPSignup$PasswordListener didListener = new PPSignup$PasswordListener(passWarnLayout, passWarn, agreeBtn);
		pass.getEdit().addTextChangedListener(didListener);
		pass.getEdit().setOnEditorActionListener(didListener);
		prevBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.hideKeyboard(PPSignup.this, pass.getWindowToken());
				onBackPressed();
			}
		});
		agreeBtn.setOnClickListener(new PPSignup$AgreeBtnListener(this));

	}

	private void setWidget() {

		setTitle(Utility.getResourceSafely(getResources(), R.string.pp_pmang_signup));

		titleView = (PPWhiteTitle) findViewById(R.id.pp_white_title);

		prevBtn = titleView.getLeftButton(getString(R.string.pp_prev));

		email = (PPEditDropItem) findViewById(R.id.pp_signup_email);
		email.getEdit().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		pass = (PPEditItem) findViewById(R.id.pp_signup_pass);
		pass.getEdit().setTransformationMethod(new PasswordTransformationMethod());
		pass.getEdit().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// The typeface is applied after setInputType so the input type change does not replace it.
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

		// Warnings must start hidden, because checkValidity treats a visible warning as a failed
		// check.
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

	/**
	 * Focuses the first empty field, email when both are empty. Returns true only when both fields
	 * are non-empty.
	 */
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
		finish();
		UIHelper.goBackHistory(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PPLog.d("pplus_login", "onCreate ");
		Intent intent = getIntent();
		// May be null. It is forwarded unchanged to the merge screen after registration.
		when = intent.getStringExtra("PREV_ACTIVITY");

		// setLayout runs only from onSuccess, and on error the screen finishes. Until then every
		// widget field is null.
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
				// Publisher "INT" (case-insensitive) turns isGMS off; any other publisher keeps it
				// on. This must be set before setLayout reads it.
				if (result.getPublisher().equalsIgnoreCase("INT")) {
					isGMS = false;
				} else {
					isGMS = true;
				}
				setLayout();
			}

		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		PPLog.d("pplus_login", "onWindowFocusChanged");
		// Window focus can arrive before getAppInfo returns and setLayout assigns email, so the
		// view is looked up directly here.
		if (email == null) {
			PPLog.d("pplus_login", "email is null??? ");
			email = (PPEditDropItem) findViewById(R.id.pp_signup_email);
		}
		email.showDropDown();
	}

}
