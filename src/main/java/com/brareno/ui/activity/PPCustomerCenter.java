/*
 * Hosts the in-app customer-support web page in a WebView. onCreate first confirms the PPImpl and
 * PPCore singletons are available, finishing otherwise. It then rotates the screen per config,
 * records the login state and, for the GOOGLEPLAY or TSTORE payment gateway, a market identifier.
 * setWidgets installs the WebView clients, and loadCustomerCenterUrl builds a query string
 * describing the app, user and device and loads the help page on a host chosen from the configured
 * target server. The market identifier is injected into the payment-inquiry form once that page
 * finishes loading, and finish reports the view close before the activity ends.
 */
package com.brareno.ui.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brareno.core.PPConfig;
import com.brareno.core.PPConfig.PG;
import com.brareno.core.PPConfig.ApiServer;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.request.RequestProcessor.ApiHost;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.Member;
import com.brareno.core.model.YN;
import com.brareno.ui.PPImpl;
import com.brareno.ui.R;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

public class PPCustomerCenter extends PPBaseActivity {

    /**
     * User-type values sent as user_type: the first when the core holds an external session id,
     * the second otherwise.
     */
    private static final String KAKAOTALK = "KAKAOTALK";
    private static final String BRARENO = "BRARENO";

    /**
     * Policy page paths; a navigation whose URL contains any of these five is handed to
     * UIHelper.openUrl instead of loading in this WebView.
     */
    private static final String EULA_TOS_GAMES = "/mobile/policies/tos";
    private static final String EULA_PRIVACY_GAMES = "/mobile/policies/privacy";

    private static final String EULA_TOS_INT = "/mobile/policies/tosINT";
    private static final String EULA_PRIVACY_INT = "/mobile/policies/privacyINT";
    private static final String EULA_OPERATION = "/mobile/policies/operation";

    private static final String OZMARKET = "OZMARKET";

    WebView webView;
    private boolean isLogin;
    private PPCore mCore = null;
    /**
     * Identifier pre-filled into the payment-inquiry form; stays null unless the gateway is
     * GOOGLEPLAY with a non-empty account string, or TSTORE, where it takes the phone number,
     * which may itself be null.
     */
    String mMarketId;
    private PPImpl mPP = null;

    /**
     * Caches both singletons; any exception from either lookup is reported as false so onCreate
     * can finish early instead of using a missing instance.
     */
    private boolean checkValidInstance() {
        try {
            mPP = (PPImpl) PPImpl.getInstanceIfValid();
            mCore = PPCore.getInstance();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anything below, since every later step dereferences mPP or mCore.
        if (!checkValidInstance()) {
            finish();
            return;
        }

        PPLog.d("pplus", "PPCustomerCenter onCreate! orientaion:" + mCore.getConfig().optionalConfig.csboardOrientation.configOrientation);

        UIHelper.doRotateScreen(this, mCore.getConfig().optionalConfig.csboardOrientation.configOrientation);

        // Captured once here; loadCustomerCenterUrl uses this snapshot for member_id and login_yn
        // instead of querying again.
        isLogin = mPP.isLogin();

        setContentView(R.layout.pp_customer_center);

        PPConfig.PG pg = mCore.getConfig().optionalConfig.pg;
        if (pg == PPConfig.PG.GOOGLEPLAY) {
            String googleAcc = Utility.getGoogleAccounts(getApplicationContext());
            if (googleAcc != null && googleAcc.length() > 0) {
                mMarketId = googleAcc;
            }
        } else if (pg == PPConfig.PG.TSTORE) {
            String msisdn = mCore.getPhoneNumber();
            mMarketId = msisdn;
        }

        // setWidgets must come first because loadCustomerCenterUrl loads into the webView field it
        // assigns.
        setWidgets();
        loadCustomerCenterUrl();

    }

    private void setWidgets() {
        webView = (WebView) findViewById(R.id.pp_customer_webview);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs only on the payment inquiry page and only when a market id exists, setting
                // the value of the #market_user_name element through a javascript: URL; for
                // example, an id a'b is sent as a\'b.
                if (url.contains("/help/inquiry/pay")) {
                    if (!TextUtils.isEmpty(mMarketId)) {
                        // escape the id so it stays inside the JavaScript string literal
                        String escapedMarketId = mMarketId.replace("\\", "\\\\").replace("'", "\\'");
                        String jsCode = "javascript:$('#market_user_name').val('" + escapedMarketId + "')";
                        webView.loadUrl(jsCode);
                    }
                }
            }

            // Returning true keeps policy links out of this WebView; every other URL returns false
            // so the WebView loads it itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("brareno://overview?close=true")) {
                    finish();
                } else if (url.contains(EULA_TOS_INT) || url.contains(EULA_PRIVACY_INT) || url.contains(EULA_TOS_GAMES) || url.contains(EULA_PRIVACY_GAMES) || url.contains(EULA_OPERATION)) {
                    UIHelper.openUrl(PPCustomerCenter.this, url);
                    return true;
                }
                return false;
            }
        });

        // Needed for the javascript: injection in onPageFinished as well as the page's own
        // scripts.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new PPWebChromeClient(this));
    }

    private void loadCustomerCenterUrl() {
        // A non-null external session id takes priority over the login state: it selects the user
        // type and also becomes user_name.
        boolean isExternalIdpAccount = mCore.getExternalSessionId() != null;
        String userType = isExternalIdpAccount ? KAKAOTALK : BRARENO;
        String userName;
        if (isExternalIdpAccount) {
            userName = mCore.getExternalSessionId();
        } else if (isLogin) {
            Member loginMember = mCore.getLoginMember();
            // Anonymous members are identified by nickname, all others by email.
            userName = loginMember.getAnonymousYn() == YN.Y ? loginMember.getNickname() : loginMember.getEmail();
        } else {
            userName = "";
        }

        PPConfig config = mCore.getConfig();
        PPConfig.PG pg = config.optionalConfig.pg;

        // User name and device model are URL-encoded; other values are appended as they are.
        // member_id is empty and login_yn=N is added only when not logged in.
        String queryString = "app_id=" + mCore.getConfig().appId + "&member_id=" + (isLogin ? mCore.getMemerId() : "") + "&user_type=" + userType + "&user_name=" + Uri.encode(userName) + "&store_cd=" + pg.name() + "&os_ver=" + Build.VERSION.RELEASE + "&app_ver=" + Util.getAppVersion(this) + "&Local_cd=" + Util.getLocaleCode() + "&jailbreak_yn=" + mCore.isRootedDevice().name() +"&device_name=" + Uri.encode(Build.MODEL) + (isLogin ? "" : "&login_yn=N");

        String host;
        String scheme = "https://";
        PPConfig.ApiServer targetServer = mCore.getConfig().targetServer;
        if (targetServer == PPConfig.ApiServer.QA) {
            host = "qa.www.brareno.com";
        } else if (targetServer == PPConfig.ApiServer.DEV) {
            ApiHost apiHost = ApiHost.getHostByApiServer(PPConfig.ApiServer.DEV);
            if (apiHost.host.equals("dev.brareno.com")) {
                host = "dev.www.brareno.com";
            } else {
                scheme = "http://";
                host = apiHost.host + ":" + apiHost.port + "/matrix/www";
            }
        } else if (targetServer == PPConfig.ApiServer.TQ) {
            host = "tq.www.brareno.com";
        } else {
            host = "www.brareno.com";
        }

        PPLog.d("pplus", "url : " + scheme + host + "/mobile/help?" + queryString);
        webView.loadUrl(scheme + host + "/mobile/help?" + queryString);
    }

    @Override
    public void finish() {
        // Reports the close with view kind 3 before the activity ends, so the notification also
        // fires when the page's close URL calls finish.
        JSONManager.invokeOnViewClose(3);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history and only leaves the activity when no
        // earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

}
