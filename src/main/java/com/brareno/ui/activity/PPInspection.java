/*
 * Full-screen notice that loads a URL from the intent extras in a WebView, blocks the back key,
 * and on close either continues into login or a promotion banner, or shuts the app down. The
 * nonKill extra decides both what the close button does and what finish does afterwards. When it
 * is set, closing finishes at once and finish hands control back to PPImpl. Otherwise the user
 * must confirm a dialog, and finish then moves the task to the back and kills the process.
 */
package com.brareno.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.brareno.ui.PPImpl;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

public class PPInspection extends PPBaseActivity {
    private String notiUrl = "";
    private WebView webView;
    private boolean loginAction = true;
    boolean nonKill = false;
    private String bannerKeyword = "";

    /**
     * Swallows the back key, so the page can only be left through the close button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // By default closing leads to login, and the process-kill path applies unless the
            // extra says otherwise.
            loginAction = getIntent().getBooleanExtra("BUNDLE_KEY_INSPECTION_LOGIN_ACTION",
                    true);
            bannerKeyword = getIntent().getStringExtra("BUNDLE_KEY_INSPECTION_BANNER_KEYWORD");
            notiUrl = getIntent().getStringExtra("BUNDLE_KEY_INSPECTION_NOTI_URL");
            nonKill = getIntent().getBooleanExtra("BUNDLE_KEY_INSPECTION_NON_KILL", false);
        }

        setContentView(R.layout.pp_inspection);
        webView = (WebView) findViewById(R.id.pp_webview);
        webView.loadUrl(notiUrl);

        Button btnClose = (Button) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nonKill) {
                    finish();
                } else {
                    UIHelper.makeConfirmDiag(PPInspection.this,
                            getResources().getString(R.string.pp_inspection_noti), false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, R.string.pp_confirm).show();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after this activity has been ended. With nonKill set, it continues to login when
        // loginAction is true and otherwise opens the banner for bannerKeyword.
        if (nonKill) {

            if (loginAction) {
                ((PPImpl) PPImpl.getInstanceIfValid())._login(this);
            } else {
                ((PPImpl) PPImpl.getInstanceIfValid())._openPromotionBanner(this, bannerKeyword);
            }
        } else {
            closeApp();
        }
    }

    /**
     * Sends the task to the background before killing this process.
     */
    private void closeApp() {
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
