/*
 * Shows the user id passed in for an SNS login and asks for that account's password, then logs in
 * and links the SNS provider through loginAndSetSSO. getIntentData reads the account serial, user
 * id, provider tokens and previous screen from the intent; setWidget fills the guide text and user
 * id, and setListener wires the buttons, which needs setWidget to have run first.
 * PPLoginSNSDupLoginCallback handles the result and reads these same fields, plus the typed
 * password, back from this activity.
 */
package com.brareno.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.SnsService;
import com.brareno.core.model.YN;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPWhiteTitle;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPEditItem;

public class PPLoginSNSDup extends PPWhiteBaseActivity {
	private String type;

	/**
	 * Never null or empty after getIntentData, which falls back to the Facebook name.
	 */
	String provider;
	/**
	 * PREV_ACTIVITY extra: "merge", "welcome" or any other value chooses what onBackPressed
	 * reopens, and it is forwarded to the merge screen.
	 */
	String when;

	String accountSrl;
	String userId;
	String providerClientId;
	String accessToken;
	String refreshToken;
	String offline;
	
	Button prevBtn;
	Button loginBtn;
	PPEditItem loginPw;
	TextView loginId;
	TextView tvFindPw;
	boolean sso_mode = false;
	PPWhiteTitle titleView;
	TextView guideText2;
	/**
	 * Placeholder word replaced in guide strings by changeGuideText.
	 */
	final String PTOKEN = "provider";

	@Override
    protected void init(){		
	}
	@Override
    protected int getContentId() {
		return R.layout.pp_white_login_sns_dup;
	}
	@Override
	protected int getFooterId() {
		return 0;
	}
	@Override
	protected int getBottomId() {
		return 0;
	}
	
	// replaces the provider placeholder with the provider's display name
	final String changeGuideText(String str_provider, String str){
		// replaceAll treats PTOKEN as a regex, which matches literally because "provider" has no
		// special characters.
		if(str_provider.equals(SnsService.facebook.name()))
			return str.replaceAll(PTOKEN, getString(R.string.pp_sns_provider_fb));
		else if(str_provider.equals(UIHelper.BUNDLE_VALUE_SNS_NAVER))
			return str.replaceAll(PTOKEN, getString(R.string.pp_sns_provider_naver));
		else
			return str.replaceAll(PTOKEN, getString(R.string.pp_sns_provider_google));
	}

	private void getIntentData() {
		Intent intent = getIntent();
		sso_mode = intent.getBooleanExtra("login_mode", false);
		type = intent.getStringExtra("SNS_LOGIN_TYPE");
		when = intent.getStringExtra("PREV_ACTIVITY");

		this.accountSrl = getIntent().getStringExtra("SNS_ACCOUNT_SRL");
		this.userId = getIntent().getStringExtra("SNS_USERID");
		this.provider = getIntent().getStringExtra("SNS_PROVIDER");
		this.providerClientId = getIntent().getStringExtra("SNS_PROVIDER_CLIENT_ID");
		this.accessToken = getIntent().getStringExtra("SNS_ACCESTOKEN");
		this.refreshToken = getIntent().getStringExtra("SNS_REFRESHTOKEN");
		this.offline = getIntent().getStringExtra("SNS_OFFLINE");

		// A missing or empty provider is treated as Facebook, which also makes changeGuideText
		// show the Facebook name.
		if (provider == null || provider.length() == 0){
			provider = SnsService.facebook.name();
		}
	}

	@Override
    public void onBackPressed() {
		finish();
		// For "merge" the screen just closes; otherwise PPWelcome is reopened when when is
		// "welcome" and PPLogin for any other value, both with must_login_user_cancel_callback set
		// to "true".
		if(!"merge".equals(when)){		
			try
			{
				Class<?> activity = null;
				if(when.equals("welcome")){
					activity = Class.forName("com.brareno.ui.activity.login.PPWelcome");
				}else{
					activity = Class.forName("com.brareno.ui.activity.login.PPLogin");
				}
				Intent intent = new Intent(this, activity);
				intent.putExtra("must_login_user_cancel_callback", "true");
				startActivity(intent);
			}
			catch(ClassNotFoundException e)
			{
				// If the class cannot be loaded, the failure is logged and the
				// login-fail-by-cancel callback runs instead.
				PPLog.e("pplus_login", " error : " + e + "\n" + e.getStackTrace());
				JSONManager.invokeOnLoginFailByCancel();									
			}
		}
    }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Intent data must be read first: setWidget uses provider and userId, and setListener uses
        // the views setWidget finds.
        getIntentData();
		setWidget();
		setListener();
    }
	
	public void processLogin(){
    	if(!isLoading()){
    		// YN.N, the account serial, the typed password and the provider's client id and tokens
    		// go to loginAndSetSSO; isLoading blocks a second request while one is running.
    		showLoading(PPCore.getInstance().loginAndSetSSO(new PPLoginSNSDupLoginCallback(this), YN.N, accountSrl, loginPw.getEditVal(), provider, providerClientId, accessToken, refreshToken, offline, UIHelper.getSDKVersion()));
    	}
	}

	final void login() {
		int stringId = 0;
		// Only the password is entered here; when it is empty, message code 922 is shown instead
		// of sending a request.
		if(loginPw.getEdit().length() != 0){
			processLogin();
		} else {
			if(loginPw.getEdit().length() == 0){
				stringId = 922;			
			}
			UIHelper.showAlertDialog(this,stringId);		
		}
    }

	private void setListener() {
		// tvFindPw is found at the end of setWidget, so this must run after it.
		tvFindPw.setOnClickListener(new PPLoginSNSDupFindPwListener(this));
		
		loginBtn.setOnClickListener(new OnClickListener() {
							   	public void onClick(View v) {
									login();
							}
						});
		
		prevBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});		
	}
	
	private void setWidget() {
        setTitle(getString(R.string.pp_pmang_login));

        titleView = (PPWhiteTitle) findViewById( R.id.pp_white_title);
        prevBtn = titleView.getLeftButton(getString(R.string.pp_prev));
		loginBtn = (Button)findViewById(R.id.pp_btn_login);
		
		guideText2= (TextView)findViewById(R.id.pp_sns_duplication_guide2);
		// The guide string's provider word becomes the display name for this.provider.
		this.guideText2.setText(changeGuideText(this.provider, getString(R.string.pp_sns_duplication_guide2)));
		loginId = (TextView)findViewById(R.id.pp_login_email);
		loginId.setText(this.userId);
		
		loginPw = (PPEditItem)findViewById(R.id.pp_login_pass);
		loginPw.getEdit().setTransformationMethod(new PasswordTransformationMethod());
		loginPw.getEdit().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
		loginPw.getEdit().setTypeface(Utility.PP_DEFAULT_FONT);
		
		loginPw.getEdit().setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Same key handling as the captcha screen: Done, IME_NULL or an Enter press starts
				// login and consumes the event.
				if ((event == null && actionId == EditorInfo.IME_ACTION_DONE) ||
					(actionId == EditorInfo.IME_ACTION_DONE || 
				    actionId == EditorInfo.IME_NULL || 
				    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))) {     
					login();
			        return true;              
			    }
				return false;
			}
		});

		tvFindPw = (TextView)findViewById(R.id.pp_find_pw);
    }
}
