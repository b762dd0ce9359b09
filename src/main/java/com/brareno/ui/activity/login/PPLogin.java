/*
 * Email and password login screen. onCreate reads PREV_ACTIVITY and then builds widgets, listeners
 * and the login-id history. The login button validates both fields and calls PPCore.login behind a
 * loading overlay. Success continues with the policy flow from the saved login caller. API errors
 * branch by result code to a captcha screen, an abuse URL, account merge confirmation, a
 * sleep-account dialog or a plain alert. SNS buttons, find-id and find-password links, and sign-up
 * hand off through UIHelper.
 */
package com.brareno.ui.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.ErrorCode;
import com.brareno.core.model.Member;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPWhiteTitle;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPEditDropItem;
import com.brareno.ui.widget.PPEditItem;

import java.util.ArrayList;
import java.util.Map;

/**
 * login to pmang+ 
 */
public class PPLogin extends PPWhiteBaseActivity {
	
	/**
	 * prevBtn exists only when prevWelcome is true; it stays null otherwise.
	 */
	Button 	loginBtn,
			prevBtn,			/** back to prev screen**/ 
			facebookBtn,
			googleBtn,
			naverBtn;
	PPEditDropItem loginId;
	PPEditItem 	loginPw;
	
	TextView 	tvFindId,
				tvFindPw,
				tvSignUp;
	PPWhiteTitle titleView;
	/**
	 * Passed on as PREV_ACTIVITY to the captcha and merge screens, so they know which flow they
	 * continue.
	 */
	String when;
	private boolean prevWelcome = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		when = getIntent().getStringExtra("PREV_ACTIVITY");
		// For example, "merge" keeps when as "merge" and shows a Prev button. A null or any other
		// value, such as "game", becomes "login" with no Prev button.
		if (when != null && (when.equals("welcome") || when.equals("merge"))) {
			prevWelcome = true;
		} else {
			when = "login";
		}
				
		// setWidget must come first, because setListener attaches to the fields it finds.
		setWidget();
		setListener();
		setLastLoginId();
	}
	
	private void setLastLoginId() {
		// set last login history 
		ArrayList<String> historyIDs = PPCore.getInstance().getLastLoginIds();
		// The arrow and suggestion adapter are added only when there is at least one earlier id;
		// otherwise the field has no history list.
		if (historyIDs != null && historyIDs.size() > 0) {
			PPLog.d("pplus_login", "PPLogin historyIDs : " + historyIDs.toString());
			loginId.getIconArrow().setVisibility(View.VISIBLE);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.pp_dropdown_list,
					historyIDs);
			loginId.getAutoCompleteTextView().setAdapter(adapter);
		}
	}
	
	private void setListener() {
		
		
		loginBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkEditTextField()) {
					processLogin();
				}
			}
		});
		
		loginId.selectedNextFocus(loginPw);
		
		facebookBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.goToSNSActivity(PPLogin.this, UIHelper.BUNDLE_VALUE_SNS_FACEBOOK);
			}
		});
		
		googleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.goToSNSActivity(PPLogin.this, UIHelper.BUNDLE_VALUE_SNS_GOOGLE);
			}
		});
		
		naverBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.goToSNSActivity(PPLogin.this, UIHelper.BUNDLE_VALUE_SNS_NAVER);
				
			}
		});
		
		// Guarded because prevBtn is only created under the same condition in setWidget.
		if (prevWelcome) {
			prevBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PPLogin.this.onBackPressed();
				}
			});
		}
		
		tvFindId.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The help URL gets the query "?from=ppsdk" appended and opens with history, so
				// back can return here.
				String url = getApplicationContext().getString(R.string.pp_find_id_url) + "?from=ppsdk";
				UIHelper.openUrlUseHistory(PPLogin.this, url);
			}
		});
		
		tvFindPw.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = getApplicationContext().getString(R.string.pp_find_pw_url) + "?from=ppsdk";
				UIHelper.openUrlUseHistory(PPLogin.this, url);
			}
		});
		
		tvSignUp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.goNextHistory(PPLogin.this, PPSignup.class);
				// Member info is cleared after the sign-up screen is pushed.
				PPCore.getInstance().setMemberInfo(null);
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	    
	    // This runs on both focus gain and loss. The lookup covers a call arriving while the field
	    // is still unset.
	    if (loginId == null) loginId = (PPEditDropItem)findViewById(R.id.pp_login_email);
	    loginId.showDropDown();
	    		
	}

	private void setWidget() {
		setTitle(getString(R.string.pp_pmang_login));
		if (prevWelcome) {
			titleView = (PPWhiteTitle)findViewById(R.id.pp_white_title);
			prevBtn = titleView.getLeftButton(getString(R.string.pp_prev));
		}
		loginBtn = (Button) findViewById(R.id.pp_btn_login);
		facebookBtn = (Button) findViewById(R.id.pp_btn_login_facebook);
		googleBtn = (Button) findViewById(R.id.pp_btn_login_google);
		naverBtn = (Button) findViewById(R.id.pp_btn_login_naver);
		
		loginId = (PPEditDropItem) findViewById(R.id.pp_login_email);
		loginId.getEdit().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS|InputType.TYPE_CLASS_TEXT);
		
		loginPw = (PPEditItem) findViewById(R.id.pp_login_pass);
		loginPw.getEdit().setTransformationMethod(new PasswordTransformationMethod());
		// The visible-password variation stops keyboard suggestions, while the
		// PasswordTransformationMethod set above still masks the characters.
		loginPw.getEdit().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
		loginPw.getEdit().setTypeface(Utility.PP_DEFAULT_FONT);
		
		loginPw.getEdit().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's Done action goes through the same validation and login path as
				// tapping the button.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					loginBtn.performClick();
					return true;
				}
				return false;
			}
		});
		
		tvFindId = (TextView) findViewById(R.id.pp_find_id);
		tvFindPw = (TextView) findViewById(R.id.pp_find_pw);
		tvSignUp = (TextView) findViewById(R.id.pp_signup);
	}

	@Override
	protected void init() {
				
	}

	@Override
	protected int getContentId() {
		return R.layout.pp_white_login;
	}

	@Override
	protected int getBottomId() {
		return R.layout.pp_white_login_sns;
	}
	
	@Override
	protected int getFooterId() {
		return 0;
	}
	
	@Override
	public void onBackPressed() {
		this.finish();
		UIHelper.goBackHistory(this);

		if (!prevWelcome && getIntent() != null) {
			String callbackResult = getIntent().getStringExtra("must_login_user_cancel_callback");
			PPLog.d("pplus_login", "cancel_callback : " + callbackResult);
			if (callbackResult != null && callbackResult.equals("true")) {
				JSONManager.invokeOnLoginFailByCancel();
			}
		}
	}

	protected boolean checkEditTextField() {
			// Alert code and focus are chosen by which field is empty. Id filled and password
			// empty gives 922 with focus on the password. Password filled and id empty gives 923
			// with focus on the id. Both empty gives 924 with focus on the id.
			if(loginId.getEdit().length() == 0 || loginPw.getEdit().length() == 0) {
				int code = 924;
				if(loginId.getEdit().length() != 0) {
					code = 922;
					loginPw.requestFocus();
				} else if(loginPw.getEdit().length() != 0) {
					code = 923;
					loginId.requestFocus();
				} else {
					loginId.requestFocus();
				}
				
				UIHelper.showAlertDialog(PPLogin.this, code);
				return false;
			}
		
		return true;
	}

	
	protected void processLogin() {

		// Skips a second request while one is loading, for example on a double tap.
		if (isLoading())
			return;
		
		// The login call gets the typed id, the password and the SDK version. Its return value is
		// handed to showLoading, which shows the overlay until stopLoading.
		showLoading(PPCore.getInstance().login(false, new ApiCallbackAdapter<Member>() {

			@Override
			public void onSuccess(Member member) {
				stopLoading();
				PPLogin.this.finish();
				PPLog.d("pplus_login", "login onSuccess... next flow - RequirePolicyFlow");
				// Continues from the activity that started login, not from this screen, which has
				// just finished.
				UIHelper.RequirePolicyFlow(LoginControllerDataStore.getLoginCallerActivity());
			}

			@Override
			public void onError(Throwable e) {
				stopLoading();

				if (e instanceof ApiFailException) {
					ApiFailException apie = (ApiFailException)e;
					// After too many wrong passwords, this screen closes and the captcha screen
					// opens with the typed email and the origin flow.
					if (apie.resultCode.equals(ErrorCode.API_ERR_WRONG_PASSWORD_COUNT_EXCEEDED.code)) {
						PPLogin.this.finish();
						Activity activity = LoginControllerDataStore.getLoginCallerActivity();
						Intent intent = new Intent(activity, PPLoginCaptcha.class);
						intent.putExtra("BUNDLE_KEY_CAPTCHA_EMAIL", PPLogin.this.loginId.getEdit().getText().toString());
						intent.putExtra("PREV_ACTIVITY", when);
						UIHelper.goNextHistory(PPLogin.this, PPLoginCaptcha.class, intent);
					} else if (apie.resultCode.equals(ErrorCode.API_ERR_RESTRICTED_ABUSE_ACCOUNT.code)) {
						// The abuse URL opens only when the error carries params; the login screen
						// stays open.
						Map<String, String> params = apie.getErrorParams();
						if (params != null) {
							String url = params.get("url");
							UIHelper.openUrlUseHistory(PPLogin.this, url);
						}
					}
					else if (apie.resultCode.equals(ErrorCode.API_ERR_AUTH_ACCOUNT_MERGE_REQUIRE.code)) {
						PPLogin.this.finish();
						// The server's "apps" JSON is stored before the merge confirmation screen
						// opens, so that screen can read it through getMergedApps.
						LoginControllerDataStore.saveMergedApps(
								apie.errorParams.get("apps"));
						
						Activity activity = LoginControllerDataStore.getLoginCallerActivity();
						Intent intent = new Intent(activity, PPMemberMergeConfirm.class);
						intent.putExtra("EMAIL", PPLogin.this.loginId.getEditVal());
						intent.putExtra("ETC", PPLogin.this.loginPw.getEditVal());
						intent.putExtra("MEMBER_NAME", apie.errorParams.get("nickname").toString());
						intent.putExtra("PREV_ACTIVITY", when);
						UIHelper.goNextHistory(PPLogin.this, PPMemberMergeConfirm.class, intent);
					} else if (apie.resultCode.equals(ErrorCode.API_ERR_SLEEP_ACCOUNT.code)) {
						PPLog.d("pplus_login", "sleep account");
						Dialog dialog = UIHelper.makeConfirmDiag(PPLogin.this, apie.getErrorMessageDetail(), false,
								new DialogInterface.OnClickListener() {
							
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Confirming the sleep-account dialog closes every
										// activity above this one.
										finishAllActivityOnTop();
									}
								},
								R.string.pp_confirm);
						// If the dialog cannot be shown, the exception is dropped and the screen
						// stays as it is.
						try {
							dialog.show();
						} catch(Exception e1) {}
					}
					else {
						UIHelper.showAlertDialog(PPLogin.this, apie.getErrorMessageDetail());
					}

				} else {
					// Errors that are not ApiFailException go to the generic error dialog.
					showErrorDiaglog(e);
				}
			}
		} , loginId.getEditVal(), loginPw.getEditVal(), UIHelper.getSDKVersion()));
	}
	

}
