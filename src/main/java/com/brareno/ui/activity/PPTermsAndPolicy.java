package com.brareno.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.request.RequestProcessor;
import com.brareno.core.internal.request.RequestScheme;
import com.brareno.core.internal.util.PPLog;
import com.brareno.ui.R;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

import org.apache.http.HttpHost;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows the terms and policy page in a WebView.
 */
public class PPTermsAndPolicy extends PPBaseActivity {
	private View loadingLayout;
	private View loadingImage;
	
	/**
	 * PWE URL 생성
	 */
	private String makeURL() {

		// {scheme}://{host}{urlPrefix}/mobile/policies/terms?app_id={app_id}
		RequestProcessor.ApiHost currentUsing = RequestProcessor.ApiHost.getHostByApiServer(PPCore.getInstance().getConfig().targetServer);

		// QA, DEV and TQ hosts use plain HTTP, and every other host uses HTTPS.
		RequestScheme scheme;
		if (currentUsing == RequestProcessor.ApiHost.QA || currentUsing == RequestProcessor.ApiHost.DEV
				|| currentUsing == RequestProcessor.ApiHost.TQ) {
			scheme = RequestScheme.HTTP;
		} else {
			scheme = RequestScheme.HTTPS;
		}

		HttpHost host = null;
		//dev 환경은 테스트를 위해 port 설정.
		if(currentUsing == RequestProcessor.ApiHost.DEV){
			// Only DEV uses the host's own port; the others use the scheme's port.
			host = new HttpHost(currentUsing.host, currentUsing.port, scheme.name());
		} else {
			host = new HttpHost(currentUsing.host, scheme.port, scheme.name());
		}
		long appId = PPCore.getInstance().getConfig().appId;

		// For example, with app id 42 the URL ends in "/mobile/policies/terms?app_id=42", after
		// the host string and the host's urlPrefix.
		String url = host.toString() + currentUsing.urlPrefix + "/mobile/policies/terms"
				+ "?app_id="+appId;
		PPLog.d("TermAndPolicy Url:" + url);
		return url;
	}
	
	/**
	 * true shows the overlay; false scrolls the container to the top and hides it. Does nothing
	 * when the layout has no progress image.
	 */
	final void setLoading(boolean aFlag) {
		if (loadingImage == null) {
			return;
		}
		
		if (aFlag) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		else {
			ScrollView sv = (ScrollView)findViewById(R.id.pp_loaded);
			if(sv != null) sv.fullScroll(ScrollView.FOCUS_UP);
			loadingLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, and the close is reported only if the instance check passes.
		if(Utility.checkValidInstance(false)) {
			JSONManager.invokeOnViewClose(0);
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen instead of going back in the WebView history.
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pp_terms_and_policy);
		
		loadingLayout = findViewById(R.id.pp_loading_layout);
		loadingImage = loadingLayout != null ? loadingLayout.findViewById(R.id.pp_loading_progress) : null;

		if (loadingImage != null) {
			setLoading(true);
		}

		final WebView wv = (WebView) findViewById(R.id.pp_policy_webview);
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100)
					setLoading(false);
			}
		});
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String filter = "brareno://closeview?";
				// Any URL with this prefix is handled here and never loaded, even when it does not
				// close the screen or fails to parse.
				if (url.startsWith(filter)) {
					try {
						Map<String, String> params = new LinkedHashMap<String, String>();
						String query = url.substring(filter.length(), url.length());
						String[] pairs = query.split("&");
						for (String pair : pairs) {
							// "close=true" gives key "close" and value "true". A pair with no "="
							// makes substring throw, which is caught below and ends the parse.
							int idx = pair.indexOf("=");
							params.put(
									URLDecoder.decode(pair.substring(0, idx),
											"UTF-8"),
									URLDecoder.decode(pair.substring(idx + 1),
											"UTF-8"));
						}
						// Only the exact lowercase value "true" closes the screen.
						if (params.containsKey("close")
								&& params.get("close").equals(
										Boolean.toString(true))) {
							finish();
						}
					} catch (Exception e) {
						PPLog.d("pplus_ui",
								"parsingURLParams exception : " + e);
					}
					return true;
				}
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Hides the WebView so the failed page is not shown behind the dialog.
				wv.setVisibility(View.GONE);
				UIHelper.showConfirmDiag(PPTermsAndPolicy.this, getString(R.string.pp_err_message_fail), false,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
			}
		});
		// JavaScript is turned on so scripts on the terms page can run.
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.setBackgroundColor(getResources().getColor(R.color.pp_activity_bg));
		wv.loadUrl(makeURL());
	}
}
