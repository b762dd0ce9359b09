/*
 * Shows the URL from the launching intent's "url" extra in a WebView, with back, forward, list and
 * close buttons, and keeps its own back/forward history instead of the WebView's. Every finished
 * page load reaches ckButtonAndAddHistoryManage through the WebViewClient, which updates
 * mHistoryList, mCurIndex and the enabled state of the buttons. The back and forward handlers set
 * a one-shot flag before loading, so the next finished load counts as navigation rather than a new
 * page. onCreate must run setWidget before setWebViewSetting, because the client callbacks use the
 * buttons and the progress bar.
 */
package com.brareno.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;

import java.util.ArrayList;

public class PPInLinkWebViewActivity extends PPBaseActivity implements View.OnClickListener {

    private WebView mWebView;
    Button mBtnBack;
    Button mBtnForward;
    private Button mBtnList;
    private Button mBtnClose;
    ProgressBar mProgress;

    /**
     * History of finished page URLs: the current page sits at index mCurIndex - 1, and entries
     * from mCurIndex on are pages to go forward to. It is created in setWebViewSetting.
     */
    private ArrayList<String> mHistoryList;
    /**
     * Number of history entries up to and including the current page, so it is 0 until the first
     * load finishes.
     */
    private int mCurIndex = 0;

    private boolean mIsBackButtonPressed;
    private boolean mIsForwardButtonPressed;

    /**
     * Needs at least two entries up to the current position; at mCurIndex 1 only the first page is
     * showing.
     */
    private boolean canGoback() {
        return (mCurIndex > 1);
    }

    private boolean canGoForward() {
        return (mCurIndex < mHistoryList.size());
    }

    /**
     * The back key steps back through this activity's history, or closes the activity at the first
     * page, and returns false either way; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoback()) {
                onClick(mBtnBack);
            } else {
                finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Example of a new page while forward entries exist: history [a,b,c] with mCurIndex 1, and the
     * user opens d; entries 2 and 1 are removed and d goes in at 1, giving [a,d] with mCurIndex 2.
     * A back load inserts nothing and only moves mCurIndex past the page it returned to, while a
     * forward load re-inserts the URL that onClick removed.
     */
    final void ckButtonAndAddHistoryManage(String url) {
        // Read before any truncation, so after a forward load it reflects only the entries beyond
        // the one being restored.
        boolean canGoForward = canGoForward();

        if (mIsBackButtonPressed) {
            mIsBackButtonPressed = false;
        } else {
            if (mIsForwardButtonPressed) {
                mIsForwardButtonPressed = false;
            } else if (canGoForward) {
                for (int i = mHistoryList.size() - 1; i >= mCurIndex; i--) {
                    mHistoryList.remove(i);
                }
                canGoForward = false;
            }
            mHistoryList.add(mCurIndex, url);
        }

        mCurIndex++;

        mBtnBack.setEnabled(canGoback());
        mBtnForward.setEnabled(canGoForward);
    }

    /**
     * Builds a fresh history and sets up the WebView with JavaScript on, no cache, zoom off and no
     * saved form data or passwords, then starts loading url.
     */
    private void setWebViewSetting(String url) {
    	mHistoryList = new ArrayList<String>();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(false);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        Activity activity = this;
        mWebView.setWebViewClient(new WebViewClient() {

            // Keeps every link inside this WebView, so each navigation comes back through
            // onPageFinished and into the history.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgress.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgress.setVisibility(View.GONE);
                ckButtonAndAddHistoryManage(url);
            }

            // A load error only shows the description in a short toast.
            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

        });

        mWebView.loadUrl(url);
    }

    private void setWidget() {
        mWebView = (WebView) findViewById(R.id.webview);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnForward = (Button) findViewById(R.id.btn_forward);
        mBtnList = (Button) findViewById(R.id.btn_list);
        mBtnClose = (Button) findViewById(R.id.btn_close);
        mProgress = (ProgressBar) findViewById(R.id.progress);

        mBtnBack.setOnClickListener(this);
        mBtnForward.setOnClickListener(this);
        mBtnList.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            if (canGoback()) {
                mIsBackButtonPressed = true;
                // Back example: history [a,b] with mCurIndex 2 (showing b); this loads a and sets
                // mCurIndex to 0, and the finished load raises it to 1 without adding an entry.
                String url = mHistoryList.get(mCurIndex - 2);
                mCurIndex -= 2;
                mWebView.loadUrl(url);
            }
        } else if (id == R.id.btn_forward) {
            if (canGoForward()) {
                mIsForwardButtonPressed = true;
                // The forward URL is taken out of the list here; when the load finishes,
                // ckButtonAndAddHistoryManage puts it back at the same index and leaves mCurIndex
                // one past it.
                String url = mHistoryList.get(mCurIndex);
                mWebView.loadUrl(url);
                mHistoryList.remove(mCurIndex);
            }
        } else if (id == R.id.btn_list) {
            finish();
        } else if (id == R.id.btn_close) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the instance check fails, the activity ends before any layout is set.
        if (!Utility.checkValidInstance(false)) {
            finish();
            return;
        }

        setContentView(R.layout.pp_inlink_webview);

        // url stays null when the intent carries no extras.
        String url = null;
        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null) {
            url = localBundle.getString("url");
        }
        setWidget();
        setWebViewSetting(url);
    }
}
