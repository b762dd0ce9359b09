package com.brareno.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brareno.core.internal.util.PPLog;

// referenced from: com.brareno.ui.activity.PPCampaign
class PPCampaign$1 extends WebViewClient {
	final PPCampaign campaignActivity;

	PPCampaign$1(PPCampaign campaignActivity) {
		super();
		this.campaignActivity = campaignActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		PPLog.d("pplus_ui", "[onPageFinished] : " + url);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		PPLog.d("pplus_ui", "[onPageStarted] : " + url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean b = false;
		PPLog.d("pplus_ui", "[shouldOverrideUrlLoading] : " + url);

		// Every URL with this prefix is consumed, even when the result is neither OK nor ERR. In
		// that case nothing else happens.
		if (url.startsWith("brareno://overview?result")) {
			// Prefix match, so anything after "OK" is ignored.
			if (url.startsWith("brareno://overview?result=OK")) {
				campaignActivity.handleWebOk();
			} else if (url.startsWith("brareno://overview?result=ERR")) {
				campaignActivity.handleWebError();
			}
			b = true;
		} else {
			b = super.shouldOverrideUrlLoading(view, url);
		}

		return b;
	}
}
