package com.brareno.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.ErrorCode;
import com.brareno.ui.PPImpl;
import com.brareno.ui.R;

import java.util.ArrayList;

public class PPCampaign extends PPBaseActivity {
	private ArrayList<String> arrCampaignUrl;
	private WebView webView;

	final void handleUserCancel() {
		// Closing a page counts the same as an OK result: it moves on to the next URL.
		handleWebOk();
	}

	final void handleWebError() {
		// The failure carries the numeric code and enum name of API_ERR_CAMPAIGN.
		ApiFailException e = new ApiFailException(ErrorCode.API_ERR_CAMPAIGN.code, ErrorCode.API_ERR_CAMPAIGN.name(), null, "");
		((PPImpl) PPImpl.getInstanceIfValid()).callDelegateLoginFail(e);
		finish();
	}

	/**
	 * The head URL is the page just handled, so it is removed before deciding whether another page
	 * remains.
	 */
	final void handleWebOk() {
		/* 실패하던 성공하던 다음 url 처리를 위한 변경 */
		if (arrCampaignUrl.size() > 0) {
			arrCampaignUrl.remove(0);
		}

		/* 캠페인 페이지 또 띄우기 */
		if (arrCampaignUrl.size() > 0) {

			loadCampaign();
		}
		/* 캠페인 페이지 다 돌았으므로 성공 콜백 */
		else {
			((PPImpl) PPImpl.getInstanceIfValid()).callDelegateLoginSuccess();
			finish();
		}
	}

	private void loadCampaign() {
		if ((arrCampaignUrl != null) && (arrCampaignUrl.size() > 0)) {
			webView.loadUrl(arrCampaignUrl.get(0));

			// The bar's visibility depends on the parity of the remaining count. Example: with 3
			// URLs the first page shows the bar; after one is removed, 2 remain and the bar is
			// hidden.
			boolean isLastURL = arrCampaignUrl.size() % 2 == 0 ? true : false;

			LinearLayout bar = (LinearLayout) findViewById(R.id.bar);
			if (isLastURL) {
				bar.setVisibility(View.GONE);
			} else {
				bar.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		/* 백버튼은 무시 */
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null) {
			arrCampaignUrl = getIntent().getStringArrayListExtra("BUNDLE_KEY_CAMPAIGN_URL");
		}

		setContentView(R.layout.pp_campaign);

		webView = (WebView) findViewById(R.id.pp_webview);
		loadCampaign();
		webView.setWebViewClient(new CampaignWebViewClient(this));

		((Button) findViewById(R.id.btn_close)).setOnClickListener(new CloseClickListener(this));
	}

	// referenced from: com.brareno.ui.activity.PPCampaign
	static class CampaignWebViewClient extends WebViewClient {
		final PPCampaign campaignActivity;

		CampaignWebViewClient(PPCampaign campaignActivity) {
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

			// Any URL with this result prefix is consumed by returning true, even when it is
			// neither OK nor ERR; in that case nothing else happens.
			if (url.startsWith("brareno://overview?result")) {
				if (url.startsWith("brareno://overview?result=OK")) {
					campaignActivity.handleWebOk();
				} else if (url.startsWith("brareno://overview?result=ERR")) {
					campaignActivity.handleWebError();
				}
				b = true;
			} else {
				// Every other URL gets the default WebViewClient handling.
				b = super.shouldOverrideUrlLoading(view, url);
			}

			return b;
		}
	}

	// referenced from: com.brareno.ui.activity.PPCampaign
	static class CloseClickListener implements android.view.View.OnClickListener {
		final PPCampaign campaignActivity;

		CloseClickListener(PPCampaign campaignActivity) {
			this.campaignActivity = campaignActivity;
		}

		@Override
		public void onClick(View v) {
			campaignActivity.handleUserCancel();
		}
	}
}
