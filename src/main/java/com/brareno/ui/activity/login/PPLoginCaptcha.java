/*
 * Shows a login form with email, password and a captcha image, and sends all three to the core's
 * captcha login. onCreate builds the screen only when the SDK instance is valid and the login API
 * has been called; otherwise the activity closes at once. setWidget builds the captcha image URL
 * from the email passed in the intent and loads the image, then setListener wires the buttons. A
 * PPLoginCaptchaLoginCallback receives the result, reads the entered fields and when from this
 * activity, and may call updateCaptcharImage again.
 */
package com.brareno.ui.activity.login;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.brareno.core.internal.ImageGetter;
import com.brareno.core.internal.model.ImageCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.request.RequestProcessor.ApiHost;
import com.brareno.ui.PPImpl;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPWhiteTitle;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPEditItem;

public class PPLoginCaptcha extends PPWhiteBaseActivity {

	String captchaEmail;

	PPEditItem loginId;
	PPEditItem loginPw;
	Button loginBtn;
	Button retryBtn;
	PPEditItem captchaString;
	ImageView ivCaptcha;
	/**
	 * Built once in setWidget; every reload, from the retry button or a failed login, fetches this
	 * same URL.
	 */
	String captchaImgUrl;
	TextView guideCaptcha;
	/**
	 * Name of the screen that led here, from the PREV_ACTIVITY extra; the login callback forwards
	 * it to the merge confirmation screen.
	 */
	String when;
	Button prevBtn;

	@Override
    protected void init(){		
	}
	@Override
    protected int getContentId() {
		return R.layout.pp_white_login_captcha;
	}
	@Override
	protected int getFooterId() {
		return 0;
	}
	@Override
	protected int getBottomId() {
		return 0;
	}
	
	@Override
    public void onBackPressed() {
		// Closes this screen, then lets UIHelper move back through its history; the prev title
		// button calls this too.
		finish();
	    UIHelper.goBackHistory(this);
    }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Passing 0 for both animations turns off the transition into this screen.
	        this.overridePendingTransition(0, 0);
	        
	        // Either guard failing finishes the activity without building widgets or listeners.
	        if(!Utility.checkValidInstance(false)){
		    		this.finish();
	        }else if(!PPImpl.loginAPICalled){
	        		this.finish();
	        }else{
        		if(getIntent() != null){
        			this.captchaEmail = getIntent().getStringExtra("BUNDLE_KEY_CAPTCHA_EMAIL");
        		}
        		when = getIntent().getStringExtra("PREV_ACTIVITY");
        		setWidget();
        		setListener();
	        }
    }

	private void setWidget() {    	
    	setTitle(getString(R.string.pp_captchar_title));

        titleView = (PPWhiteTitle) findViewById( R.id.pp_white_title);
        prevBtn = titleView.getLeftButton(getString(R.string.pp_prev));
    	this.guideCaptcha = (TextView)findViewById(R.id.pp_login_captcha_guide);
    	this.guideCaptcha.setText(Html.fromHtml(getString(R.string.pp_login_guide_captcha)));
    	loginBtn = (Button)findViewById(R.id.pp_btn_login);
    	retryBtn = (Button)findViewById(R.id.pp_btn_captcha_refresh);
    	loginId = (PPEditItem)findViewById(R.id.pp_login_email);
    	loginId.getEdit().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
		loginPw = (PPEditItem)findViewById(R.id.pp_login_pass);
		
		loginPw.getEdit().setTransformationMethod(new PasswordTransformationMethod());
		loginPw.getEdit().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
		loginPw.getEdit().setTypeface(Utility.PP_DEFAULT_FONT);
		loginPw.getEdit().setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Login starts on the Done action, on IME_NULL, or on an Enter key press;
				// returning true consumes the event so it is not handled again.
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
		
		captchaString = (PPEditItem)findViewById(R.id.pp_captcha_string);
		ivCaptcha = (ImageView)findViewById(R.id.pp_image_captchar);
		
		// captcha image is served by the API host of the configured target server, under its URL
		// prefix and, on DEV, its port, as the API requests are
		ApiHost apiHost = ApiHost.getHostByApiServer(PPCore.getInstance().getConfig().targetServer);
		captchaImgUrl = "http://" + apiHost.host + (apiHost == ApiHost.DEV ? ":" + apiHost.port : "")
						+ apiHost.urlPrefix + "/accounts/captcha?email=" + Uri.encode(captchaEmail == null ? "" : captchaEmail);
		updateCaptcharImage();
    }
	
	public void processLogin(){
    	// While a request is in flight isLoading is true and further taps are ignored, so one
    	// login runs at a time until the callback calls stopLoading.
    	if(!isLoading()){
			showLoading(PPCore.getInstance().captchaLogin(new PPLoginCaptchaLoginCallback(this), loginId.getEditVal(), loginPw.getEditVal(), captchaString.getEdit().getText().toString(), UIHelper.getSDKVersion()));
    	}
	}

	final void login() {
    	int stringId = 0;
		// All three fields must be non-empty; otherwise the first empty one in the order captcha,
		// email, password gets focus and its code is shown, so a filled captcha with an empty
		// email gives 923 and focuses the email field.
		if(captchaString.getEdit().length() != 0 && loginId.getEdit().length() !=0 && loginPw.getEdit().length() != 0){
			processLogin();
		} else {
			// focus the first empty field and show its message code
			if(captchaString.getEdit().length() == 0){
				stringId = 932;
				captchaString.requestFocus();
			}else if(loginId.getEdit().length() == 0){
				stringId = 923;
				loginId.requestFocus();
			}else if(loginPw.getEdit().length() == 0){
				stringId = 922;
				loginPw.requestFocus();
			}
			UIHelper.showAlertDialog(this,stringId);			
		}
    }

	private void setListener() {
		retryBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The old answer is cleared because it belonged to the previous image.
				captchaString.getEdit().setText("");
				updateCaptcharImage();
			}
		});
		
		prevBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		loginBtn.setOnClickListener(new OnClickListener() {
							   	public void onClick(View v) {
									login();
							}
						});
	}
	
    /**
     * Fetches captchaImgUrl and shows the bitmap; on error the view keeps whatever image it had.
     */
    final void updateCaptcharImage(){
		ImageGetter.getImage(new ImageCallbackAdapter() {
			@Override
			public void onLoad(Bitmap bitmap) {
				ivCaptcha.setImageBitmap(bitmap);
			}

			@Override
			public void onError(Throwable error) {
			}
		}, captchaImgUrl, false);
    }

}
