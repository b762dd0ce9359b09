/*
 * Runs a Naver login from an Activity and returns the outcome to its caller as the activity
 * result. onCreate reads client settings from the launching intent and stops early if the client
 * id, secret or callback is missing. Otherwise initData stores the settings and builds the
 * handler, and only then is the login call made. The handler is called with a success flag and
 * passes either the token to setAccessToken or the error text to setError; both set a result code
 * and finish.
 */
package com.brareno.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nhn.android.naverlogin.a_2;
import com.nhn.android.naverlogin.b.c;
import com.nhn.android.naverlogin.b.d;
import com.nhn.android.naverlogin.f;
import com.nhn.android.naverlogin.g;

/**
 * Call Naver SDK and return the access token as the activity result.
 */
public class NaverOpenIdLogin extends Activity {

  public static boolean DEBUG = false;
  private static final String TAG= "pplus_NaverOpenIdLogin";
  /**
   * These key fields have no initializer, so they are null until the caller assigns them, and
   * onCreate and the result methods use them as extra keys.
   */
  public static String BUNDLE_KEY_CLIENT_ID;
  public static String BUNDLE_KEY_CLIENT_SECRET;
  public static String BUNDLE_KEY_CLIENT_NAME;
  public static String BUNDLE_KEY_CALLBACK;

  public static String BUNDLE_KEY_ACCESS_TOKEN;
  public static String BUNDLE_KEY_ERROR_DETAIL;

  /**
   * Together with Activity.RESULT_OK (-1), the caller sees -1 for a token, 0 for a user cancel and
   * -2 for any other failure. Note that 0 is also Activity.RESULT_CANCELED, the code reported when
   * the activity finishes without setResult.
   */
  public static final int RESULT_USER_CANCEL = 0;
  public static final int RESULT_FAILED = -2;

  public static final String NAVER_PACKAGE_NAME = "com.nhn.android.search";

  Context mContext;
  a_2 mOAuthLoginInstance;
  private String mProviderClientId;
  private String mProviderClientSecret;
  private String mProviderClientName;
  private String mCallBackIntent;
  private g mOAuthLoginHandler;

  /**
   * Must run after onCreate has set mContext and the four provider fields, because it copies them
   * into a new c. It also assigns mOAuthLoginInstance and the handler that the login call needs.
   */
  private void initData() {
    mOAuthLoginInstance = a_2.a();
    c pref = new c(this.mContext);
    pref.c(mProviderClientId);
    pref.d(mProviderClientSecret);
    pref.e(mProviderClientName);
    pref.f(mCallBackIntent);
    pref.a(com.nhn.android.naverlogin.b.a_2.NONE);
    pref.h("");
    mOAuthLoginHandler = new g(){
      @Override
      public void run(boolean success)
      {
        if (success) {
          new c(mContext);
          String accessToken = (String) d.ACCESS_TOKEN.a();
          // An empty token becomes null. A non-empty token also becomes null once the current time
          // in seconds reaches the value c.b() returns: now 5000 and c.b() 4900 gives 100 >= 0,
          // and equal values count too.
          if (TextUtils.isEmpty(accessToken)) {
            accessToken = null;
          } else if (System.currentTimeMillis() / 1000L - c.b() >= 0L) {
            // the stored token has passed its expiry time
            Log.i("NaverLoginOAuth|OAuthLoginPreferenceManager", "access token is expired.");
            accessToken = null;
          }
          String refreshToken = a_2.a(mContext);
          new c(mContext);
          long expiresAt = c.b();
          new c(mContext);
          String tokenType = c.g();
          if (TextUtils.isEmpty(tokenType)) {
            tokenType = null;
          }
          Log.i(TAG,"OAuthLoginHandler accessToken:" + (accessToken == null ? null : "****") + ", refreshToken:"+ (refreshToken == null ? null : "****") + ", expiresAt:" + expiresAt +", tokenType:"+tokenType);

          // Only the access token is handed back. A null from the checks above still ends with
          // RESULT_OK and a null extra.
          setAccessToken(accessToken);
        } else {
          new c(mContext);
          String errorCode = c.h().a();
          new c(mContext);
          String errorDesc = c.i();
          Log.e(TAG, "OAuthLoginHandler errorCode:"+errorCode+", errorDesc:"+errorDesc);

          setError(errorDesc);
        }
      };
    };
  }

  public static final boolean isAvailable(Context context) {
    boolean available = isNaverAvailable(context);
    
    return available;
  }
  
  /**
   * getApplicationInfo throws when the package is not installed; the catch turns that, or any
   * other exception, into false.
   */
  private static boolean isNaverAvailable(Context context) {
    boolean result = false;
    try {
      ApplicationInfo info =
          context.getPackageManager().getApplicationInfo(NAVER_PACKAGE_NAME, 0);

      if (info != null) {
        result = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  final void setAccessToken(String token) {
    Intent result = new Intent();
    result.putExtra(BUNDLE_KEY_ACCESS_TOKEN, token);
    setResult(RESULT_OK, result);
    finish();
  }

  final void setError(String error) {
    final Intent result = new Intent();
    // A null error is stored as Unknown and, not being user_cancel, gets RESULT_FAILED. For
    // example, user_cancel gives 0 and any other text gives -2.
    result.putExtra(BUNDLE_KEY_ERROR_DETAIL, error == null?"Unknown":error);
    if(error != null && error.equals("user_cancel")){
      setResult(RESULT_USER_CANCEL, result);
    }else{
      setResult(RESULT_FAILED, result);
    }

    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    f.c = DEBUG;

    mContext = NaverOpenIdLogin.this;
    mProviderClientId = getIntent().getStringExtra(NaverOpenIdLogin.BUNDLE_KEY_CLIENT_ID);
    mProviderClientSecret = getIntent().getStringExtra(NaverOpenIdLogin.BUNDLE_KEY_CLIENT_SECRET);
    mProviderClientName = getIntent().getStringExtra(NaverOpenIdLogin.BUNDLE_KEY_CLIENT_NAME);
    mCallBackIntent = getIntent().getStringExtra(NaverOpenIdLogin.BUNDLE_KEY_CALLBACK);
    if(mProviderClientId == null || TextUtils.isEmpty(mProviderClientId) || mProviderClientSecret  == null || TextUtils.isEmpty(mProviderClientSecret)
            || mCallBackIntent == null || TextUtils.isEmpty(mCallBackIntent)){

      // Returns before initData, so no login is attempted and the activity finishes with
      // RESULT_FAILED.
      setError("invalid intent parameter(BUNDLE_KEY_CLIENT_ID or BUNDLE_KEY_CLIENT_SECRET or BUNDLE_KEY_CALLBACK_INTENT");
      return;
    }
    Log.i(TAG,"intent parameter providerClientId:"+mProviderClientId+", providerClientSecret:"+(mProviderClientSecret == null ? null : "****")+", providerClientName:"+mProviderClientName+", callBackIntent:"+mCallBackIntent);


    initData();
    mOAuthLoginInstance.a(this,mOAuthLoginHandler);
  }

}
