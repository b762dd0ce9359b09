/*
 * Opens the URL carried as the launching intent's data in a WebView with JavaScript enabled and a
 * WebAlertChromeClient attached.
 */
package com.tortara.slhclient.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tortara.slhclient.R;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

public class WebViewActivity extends FragmentActivity {
	private static final String LOG_TAG = LogUtils.tagOf(WebViewActivity.class);

	/* Layout */

	private void setStatusBarColor() {
		AppUtils.setStatusBarColor(this, getResources().getColor(R.color.slh_bg_dim_gray));
	}

	/* Features */
	private void loadUrlFromIntent() {
		Intent intent = getIntent();
		// getDataString returns null when the intent has no data URI.
		LogUtils.logDebug(LOG_TAG, "onCreate. " + intent.getDataString());

		WebView webView = (WebView) findViewById(R.id.webview);

		// loadUrl only starts the load, so the settings made below in this same method still apply
		// to this page.
		webView.loadUrl(intent.getDataString());
		
		webView.getSettings().setJavaScriptEnabled(true);
		
		WebChromeClient client = new WebAlertChromeClient(this);
		webView.setWebChromeClient(client);
	}

	/* Activity callbacks */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout before loadUrlFromIntent, which finds the WebView inside it.
		setContentView(R.layout.slh_activity_web_view);

		setStatusBarColor();

		loadUrlFromIntent();
	}

}
