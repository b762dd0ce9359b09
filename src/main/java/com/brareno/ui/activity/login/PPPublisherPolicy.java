/*
 * Shows the publisher policy page in a WebView built in code, loaded by a POST whose body holds
 * the device udid, the access token and `result_scheme_ver=2`. `onCreate` closes the screen at
 * once if the SDK instance check fails or the login API has not been called. The page's agree link
 * closes the screen, records the agreement and continues the member authentication flow; every
 * other link opens through `UIHelper.openUrl`. A load error swaps in a failure layout whose retry
 * button posts the same URL and body again, and the back key does nothing.
 */
package com.brareno.ui.activity.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.request.RequestProcessor.ApiHost;
import com.brareno.core.internal.request.RequestScheme;
import com.brareno.core.internal.util.PPLog;
import com.brareno.ui.PPImpl;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

import org.apache.http.HttpHost;
import org.apache.http.util.EncodingUtils;

public class PPPublisherPolicy extends PPWhiteBaseActivity  {

	WebView mWebView = null;


	/**
	 * The URL and body are kept in fields so that retry can repeat the first request exactly.
	 */
	private String targetUrl = "";
	private byte[] postData = null;
	
	/**
	 * Only the first finished page removes dialog 914; later page loads leave dialogs alone.
	 */
	boolean isFirstLoading = true;
	
	View viewWeb = null;
	View viewUrlFail = null;

	Button btnWebRetry;
	Button agreeBtn;
	
	/**
	 * Holds the most recent JavaScript alert dialog.
	 */
	Dialog jsAlert = null;

	@Override
	protected int getBottomId() {
		return 0;
	}

	@Override
	protected int getContentId() {
		return R.layout.pp_diag_publisher_policy;
	}

	@Override
	protected int getFooterId() {
		return 0;
	}

	@Override
	protected void init() {
		setWebViewLayout(); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!Utility.checkValidInstance(false)) {
			finish();
			return ;
		}

		if (!PPImpl.loginAPICalled) {
			finish();
			return ;
		}

		PPLog.d("pplus_login", " PublisherEula onCreate");
		
		setWidget();
		setListener();

		targetUrl = makeURL();

		// The form body reads `udid=<udid>&access_token=<token>&result_scheme_ver=2` and is
		// encoded as UTF-8 bytes for `postUrl`.
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("udid="+PPCore.getInstance().getUdid());	
		strBuf.append("&access_token="+PPCore.getInstance().getAccessToken());
		strBuf.append("&result_scheme_ver=2");

		postData = EncodingUtils.getBytes(strBuf.toString(), "utf-8");
		PPLog.d("pplus_login", "publisher policy (game service policy) : " + targetUrl);
		mWebView.postUrl(targetUrl, postData);
		
		mWebView.postDelayed(new Runnable() {

			public void run() {
			}
		}, 100);

	}

	@Override
	public void onBackPressed() {
		// doNothing
	}

	private void setWidget() {
		setNoPadding();
		setTitle(Utility.getResourceSafely(getResources(), R.string.pp_eula_publisher_title));
		setContentLayoutFullParent();

		viewWeb = (View) findViewById(R.id.pp_web_layout);
		viewUrlFail = (View) findViewById(R.id.pp_web_fail_layout);

		initWebView();
		
		btnWebRetry = (Button) findViewById(R.id.pp_web_retry_btn);
	}
	
	private void setListener(){
		btnWebRetry.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				webViewChangeHome();
			}
		});
	}

	
	private void initWebView() {
		mWebView = new WebView(this);
		LinearLayout webLayout = (LinearLayout) findViewById(R.id.pp_web_layout);
		webLayout.addView(mWebView);


		mWebView.setBackgroundColor(Color.rgb(0x28, 0x28, 0x28));

		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings ws = mWebView.getSettings();
		// JavaScript runs for the page; caching is off, so each load fetches fresh, and form and
		// password saving are off.
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setBuiltInZoomControls(false);
		ws.setSaveFormData(false);
		ws.setSavePassword(false);
		ws.setSupportZoom(false);

		mWebView.setWebChromeClient(new WebChromeClient() {

			// Returning true tells the WebView the alert is handled; OK, cancel, and a `show()`
			// that throws all confirm the result so the page script can resume.
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				jsAlert = UIHelper.makeConfirmDiag(PPPublisherPolicy.this, message, false, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}, R.string.pp_confirm);
				
				jsAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface arg0) {
						result.confirm();
					}
				});
				try {
					jsAlert.show();
				} catch(Exception e) {result.confirm();};
				return true;
			}

			@Override
			public void onConsoleMessage(String arg0, int arg1, String arg2) {
			}
		});

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				if (isFirstLoading) {
					removeDialog(914);
					isFirstLoading = false;
				}
			}


			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Any load error swaps the web view for the failure layout with its retry button.
				PPLog.d("pplus_login", "[onReceivedError] : " + String.format("errorCode:%d,  description:%s, failingUrl:%s",  errorCode, description, failingUrl));
				super.onReceivedError(view, errorCode, description, failingUrl);
				
				webViewChangeError();
			}

			// Returning true for every URL keeps all navigation out of this WebView.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {

				PPLog.d("pplus_login", "catch url : " + url);
				// The agree link closes the screen, sets the mobile privacy agreement flag and
				// starts the member authentication flow.
				if (url.equals("brareno://closeview?link=agree")) {
					finish();
					
					Utility.setAgreePolicyMobilePrivacy(true);
					UIHelper.loginMemberAuthFlow();
				} else {
					UIHelper.openUrl(PPPublisherPolicy.this, url);
				}

				return true;
			}
		});
	}
	
	/**
	 * Builds the host string plus the server's URL prefix plus the game eula path.
	 */
	private String makeURL() {
		StringBuffer strBuf = new StringBuffer();

		ApiHost targetHost = ApiHost.getHostByApiServer(((PPCore)PPCore.getInstance()).getConfig().targetServer);
		RequestScheme scheme = RequestScheme.HTTPS;
		// QA, DEV and TQ use HTTP and other hosts use HTTPS; only DEV takes its own port, while
		// the others use the scheme's port.
		if (targetHost == ApiHost.QA || targetHost == ApiHost.DEV || targetHost == ApiHost.TQ)
			scheme = RequestScheme.HTTP;
		HttpHost host = targetHost == ApiHost.DEV ? new HttpHost(targetHost.host, targetHost.port, scheme.name()): new HttpHost(targetHost.host, scheme.port, scheme.name());
		strBuf.append(host.toString()).append(targetHost.urlPrefix).append("/eula/4/game");
		return strBuf.toString();
	}
	
	final void webViewChangeError() {
		viewWeb.setVisibility(View.GONE);
		viewUrlFail.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Restores the web view and hides the failure layout before reposting.
	 */
	final void webViewChangeHome() {
		viewWeb.setVisibility(View.VISIBLE);
		viewUrlFail.setVisibility(View.GONE);
		
		// Retry posts the same body (udid, token) as the first load.
		mWebView.postUrl(targetUrl, postData);
	}

	
}
