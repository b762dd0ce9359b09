/*
 * Displays one policy document in a WebView, chosen by an EulaLinkItem passed as the eula_item
 * extra. onCreate checks SDK state, sets a tiled background, shows the loading overlay and
 * configures the WebView so that a load error hides it and offers a dialog that closes the screen.
 * It then builds the content URL from the item's string resource, the API host of the configured
 * target server and the app id. The close button and back both simply finish.
 */
package com.brareno.ui.activity;

import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.request.RequestProcessor.ApiHost;
import com.brareno.ui.R;
import com.brareno.ui.internal.EulaLinkItem;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

public class PPEula extends PPBaseActivity {

    public static final String EXTRA_EULA_ITEM = "eula_item";

    private View loadingLayout;
    private View loadingImage;

    /**
     * loadingImage is only set when loadingLayout was found, so this one check guards both; hiding
     * the overlay also scrolls the loaded content back to the top.
     */
    final void setLoading(boolean isLoading) {
        if (loadingImage != null) {
            if (isLoading) {
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                ScrollView scrollView = (ScrollView) findViewById(R.id.pp_loaded);
                if (scrollView != null) {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setTitleAndContentWithUrl(WebView webView, EulaLinkItem eulaItem) {
        TextView titleTxt = (TextView) findViewById(R.id.pp_title_text);

        long appId = PPCore.getInstance().getConfig().appId;
        String host = ApiHost.getHostByApiServer(PPCore.getInstance().getConfig().targetServer).host;
        // The URL resource is a format string taking the host as its argument; the app id is
        // appended as the only query parameter, so app id 42 adds ?app_id=42.
        String contentUrl = getString(eulaItem.getUrlRes(), host) + "?app_id=" + appId;

        titleTxt.setText(getString(eulaItem.getTitleRes()));

        webView.loadUrl(contentUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!Utility.checkValidInstance(false)) {
            finish();
            return;
        }

        setContentView(R.layout.pp_eula);

        LinearLayout container = (LinearLayout) findViewById(R.id.container);

        // tiled background pattern
        BitmapDrawable bgPattern = (BitmapDrawable) getResources().getDrawable(R.drawable.pp_bg_pattern);
        bgPattern.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
        container.setBackgroundDrawable(bgPattern);

        loadingLayout = findViewById(R.id.pp_loading_layout);
        if (loadingLayout != null) {
            loadingImage = loadingLayout.findViewById(R.id.pp_loading_progress);
        }

        if (loadingImage != null) {
            setLoading(true);
        }

        final WebView webView = (WebView) findViewById(R.id.pp_eula_webview);

        webView.setWebChromeClient(new PPWebChromeClient(this));

        webView.setWebViewClient(new WebViewClient() {

            // Any load error hides the WebView and shows a confirm dialog with the failure message
            // whose button finishes the activity.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.setVisibility(View.GONE);
                UIHelper.showConfirmDiag(PPEula.this, getString(R.string.pp_err_message_fail), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(getResources().getColor(R.color.pp_activity_bg));

        // Without an item there is nothing to show, so the activity finishes; the close button
        // below is still wired in that case.
        EulaLinkItem eulaItem = (EulaLinkItem) getIntent().getParcelableExtra(EXTRA_EULA_ITEM);
        if (eulaItem != null) {

            setTitleAndContentWithUrl(webView, eulaItem);
        } else {
            finish();
        }

        Button btnClose = (Button) findViewById(R.id.pp_right_button);
        btnClose.setText(R.string.pp_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen outright instead of stepping back through WebView history.
        finish();
    }

}
