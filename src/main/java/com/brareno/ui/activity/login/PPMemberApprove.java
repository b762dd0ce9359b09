/*
 * Runs an in-app identity and adult verification page in a WebView and reports the outcome
 * according to how the activity was opened. onCreate turns the "state" extra into mode flags,
 * builds the target URL and a form body holding the access token, and posts that body into the
 * WebView. The WebViewClient inspects every navigation, and a URL whose query has close=true ends
 * the flow. Depending on the mode flag, it then updates cached login data or stored cert info and
 * reports through a result code, JSONManager callbacks or the PPImpl delegate. A receiver on the
 * application context copies a six-character code out of incoming SMS into a static field until
 * onDestroy unregisters it.
 */
package com.brareno.ui.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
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
import com.brareno.core.internal.model.PersonCert;
import com.brareno.core.internal.request.RequestProcessor;
import com.brareno.core.internal.request.RequestScheme;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.AuthInfo;
import com.brareno.core.model.Member;
import com.brareno.core.model.YN;
import com.brareno.ui.PPImpl;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPWhiteTitle;
import com.brareno.ui.internal.EulaLinkItem;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PPMemberApprove extends PPWhiteBaseActivity {

    /**
     * Built in code by initWebView rather than inflated, so it is null until setWidget has run.
     */
    WebView mWebView = null;
    PPWhiteTitle titleView;
    private String targetUrl = "";
    /**
     * Form body built once in onCreate and reused unchanged by the retry button and
     * PostUrlRunnable, so every repost sends the same token and state.
     */
    private byte[] postData = null;
    /**
     * Lets onPageFinished remove dialog 914 only after the first page, not on later navigations.
     */
    boolean isFirstLoading = true;
    /**
     * Stays true unless onCreate finds a logged-in member whose anonymous flag is N.
     */
    boolean isAnonymousUser = true;
    /**
     * Each of these four flags compares state to a different word, so at most one is true; if none
     * is, the default branches of the close handler and back handling apply.
     */
    boolean isPurchase = false;
    boolean isCheckAuth = false;
    boolean isIndependent = false;
    boolean isCertificate = false;
    /**
     * Set by the mere presence of the isMust extra, whatever its value.
     */
    boolean isMust = false;

    /**
     * Also sent to the server as the "when" form field, so the page and the local flags share one
     * mode.
     */
    private String state = "";

    String phoneNumber;
    /**
     * Last URL reported by onPageFinished; onBackPressed reads it to block back on the final step
     * page.
     */
    String currentUrl = "";

    Button prevBtn;

    View viewWeb = null;
    View viewUrlFail = null;
    Dialog jsAlert = null;

    /**
     * Static, so a code pulled from an SMS outlives this activity instance.
     */
    static String receivedSMS = "";

    private BroadcastReceiver smsBroadcastReceiver = null;
    String PHONE_AUTH_SMS_RECEIVER = "android.provider.Telephony.SMS_RECEIVED";

    CountDownTimer timer;

    /**
     * Compared with Build.VERSION.SDK_INT; below it isFroyo is set, which turns off the previous
     * button toggling and WebView back navigation.
     */
    int VERSION_CODES_HONEYCOMB = 11;
    boolean isFroyo = false;

    /**
     * Moves the task to the background, then kills this process, so nothing after this call runs.
     */
    final void closeApp() {
        this.moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Needs the content view to be set, because it looks up pp_web_layout to host the new WebView;
     * setWidget calls it after the layout exists. Settings turn JavaScript on and turn off
     * caching, zoom, and form and password saving.
     */
    @SuppressLint({ "SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    private void initWebView() {
        mWebView = new WebView(this);
        LinearLayout layout = (LinearLayout) findViewById(R.id.pp_web_layout);
        layout.addView(mWebView);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(false);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(false);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            }

            // Returning true tells the WebView that this code will settle the JsResult, so the
            // page waits until the dialog's button confirms it or a cancel cancels it.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                jsAlert = UIHelper.makeConfirmDiag(PPMemberApprove.this, message, false, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }, R.string.pp_confirm);

                jsAlert.setOnCancelListener(new OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });

                // If the dialog cannot be shown, the alert is confirmed at once so the page does
                // not stay blocked, and independent mode also reports a failure.
                try {
                    jsAlert.show();
                } catch (Exception e) {
                    result.confirm();
                    if (isIndependent) {
                        PPLog.d("pplus_approve", "MemberApprove fail - setWebChromeClient");
                        JSONManager.invokeonMemberApprovedFail(e);
                    }
                }

                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            // Runs after every page load: it refreshes the previous button from the WebView
            // history and records the URL for onBackPressed.
            @Override
            public void onPageFinished(WebView view, String url) {
                PPLog.d("pplus_approve", "[onPageFinished] : " + url);
                super.onPageFinished(view, url);
                togglePrevBtnView();
                currentUrl = url;

                // On the step-3 page the stored phone number is handed to the page's
                // setPhoneNumber function through a javascript: URL.
                if (url.contains("kmc/2/adult_auth_step3") && phoneNumber.length() != 0) {
                    String functionCall = "javascript:setPhoneNumber('" + phoneNumber + "')";
                    mWebView.loadUrl(functionCall);
                }

                if (isFirstLoading) {
                    removeDialog(914);
                    isFirstLoading = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                PPLog.d("pplus_approve", "[onPageStarted] : " + url);
                super.onPageStarted(view, url, favicon);
            }

            // Any load error hides the web layout and shows the fail layout; the retry button goes
            // back through webViewChangeHome.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                PPLog.d("pplus_approve", "[onReceivedError] : " + String.format("errorCode:%d,  description:%s, failingUrl:%s", errorCode, description, failingUrl));
                super.onReceivedError(view, errorCode, description, failingUrl);
                webViewChangeError();
            }

            // Returning true stops the WebView from loading the URL itself. The checks run in
            // order: the external prefix opens outside, the two fixed scheme links show EULA
            // screens, a URL with no query loads normally, and otherwise the query decides.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PPLog.d("pplus_approve", "[shouldOverrideUrlLoading] : " + url);
                boolean ret = true;
                if (url.startsWith("https://www.kmcert.com/kmcis/")) {
                    UIHelper.openUrl(PPMemberApprove.this, url);
                } else if (url.equals("brareno://closeview?link=eula1")) {
                    UIHelper.showEula(PPMemberApprove.this, new EulaLinkItem(
                            R.string.pp_eula, R.string.pp_eula_url));
                } else if (url.equals("brareno://closeview?link=eula2")) {
                    UIHelper.showEula(PPMemberApprove.this, new EulaLinkItem(
                            R.string.pp_eula_privacy_non_summary, R.string.pp_eula_privacy_non_summary_url));

                } else if (url.indexOf('?') < 0) {
                    ret = super.shouldOverrideUrlLoading(view, url);
                } else {
                    // The parser decodes keys and values, so a URL with a malformed query still
                    // yields whatever pairs came before the bad one.
                    Map<String, String> params = parsingURLParams(url);

                    // A query without a close key is treated as ordinary navigation.
                    if (!params.containsKey("close")) {
                        ret = super.shouldOverrideUrlLoading(view, url);
                    } else if (params.get("close").equals("true")) {

                        PPLog.d("pplus_approve", "close is true");
                        String result = params.get("result");

                        if (result != null && result.equals("OK")) {

                            // The certinfo value arrives already URL-decoded by parsingURLParams;
                            // it is encoded again before saving so that onCreate can append it
                            // straight into the form body as crypt_cert.
                            if (params.containsKey("certinfo")) {
                                if (!params.get("certinfo").isEmpty()) {
                                    PPLog.d("pplus_approve", "MemberApprove certinfo :" + params.get("certinfo"));

                                    String encodeCertInfo = null;
                                    try {
                                        encodeCertInfo = URLEncoder.encode(params.get("certinfo"), "UTF-8");
                                        if (encodeCertInfo != null) {
                                            PPLog.d("pplus_approve", "MemberApprove set certinfo : " + encodeCertInfo);
                                            Utility.setMemberApproveCertInfo(encodeCertInfo);
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        PPLog.e("pplus_approve", "MemberApprove certinfo encode fail: " + e.getMessage());
                                    }
                                }
                            }

                            // Certificate mode rewrites the cached login JSON so it reads as
                            // verified, updates the cached PersonCert, closes this screen and
                            // reports login success.
                            if (isCertificate) {
                                PPLog.d("pplus_approve", "MemberApprove isCertificate:" + isCertificate);

                                String json = PPCore.getInstance().getJsonLoginResult();
                                if (json != null && json.length() > 0) {
                                    // Plain substring replacement only matches when each key,
                                    // colon and value are written with no whitespace between them;
                                    // otherwise that field stays unchanged.
                                    json = json.replace("\"reg_yn\":\"Y\"", "\"reg_yn\":\"N\"");
                                    json = json.replace("\"ci_yn\":\"N\"", "\"ci_yn\":\"Y\"");
                                    json = json.replace("\"adult_auth_yn\":\"N\"", "\"adult_auth_yn\":\"Y\"");
                                    json = json.replace("\"require_adult_auth\":true", "\"require_adult_auth\":false");
                                    PPCore.getInstance().updataJsonLoginResult(json);
                                }

                                PersonCert cert = PPCore.getInstance().getPersonCert();
                                if (cert != null) {
                                    cert.setRegYn(YN.N);
                                    PPCore.getInstance().setPersonCert(cert);
                                }

                                // The activity finishes first, then the delegate is told the login
                                // succeeded.
                                finish();
                                ((PPImpl) PPImpl.getInstanceIfValid()).callDelegateLoginSuccess();

                            } else if (isPurchase) {
                                PPLog.d("pplus_approve", "MemberApprove isPurchase:" + isPurchase);
                                finish();
                            } else if (isCheckAuth) {
                                PPLog.d("pplus_approve", "MemberApprove isCheckAuth:" + isCheckAuth);
                                Intent data = new Intent();
                                data.putExtra("member_approve_result", true);
                                if(params.containsKey("userid")) {
                                    PPLog.d("pplus_approve", "receive user id : " + params.get("userid"));
                                        data.putExtra("selected_login_id", params.get("userid"));
                                }
                                setResult(1123899, data);
                                finish();
                            } else if (isIndependent) {
                                PPLog.d("pplus_approve", "MemberApprove success isIndependent:" + isIndependent);
                                JSONManager.invokeonMemberApproved(true);
                                finish();
                            } else {
                                String json = PPCore.getInstance().getJsonLoginResult();
                                if (json != null && json.length() > 0) {
                                    json = json.replace("\"adult_auth_yn\":\"N\"", "\"adult_auth_yn\":\"Y\"");
                                    json = json.replace("\"require_adult_auth\":true", "\"require_adult_auth\":false");
                                    PPCore.getInstance().updataJsonLoginResult(json);
                                }
                                finish();
                                ((PPImpl) PPImpl.getInstanceIfValid()).callDelegateLoginSuccess();
                            }

                        } else if (result != null && result.equals("ERR")) {

                            String errorCode = params.get("error");
                            String brareNoIDs = params.get("pmangIDs");

                            // exceeded error
                            if (errorCode != null && errorCode.equals("exceeded")) {
                                // Without a pmangIDs value the exceeded case does nothing and the
                                // activity stays open.
                                if (brareNoIDs != null) {

                                    // The list text arrives in bracketed form, e.g. "[a, b]"
                                    // becomes "a,b" and then splits into the list [a, b].
                                    String idListText = brareNoIDs.replace("[", "");
                                    idListText = idListText.replace("]", "");
                                    idListText = idListText.replace(", ", ",");

                                    ArrayList<String> brarenoIdList;
                                    brarenoIdList = new ArrayList<String>();

                                    String token = params.get("token");
                                    PPLog.d("pplus_approve", "MemberApprove exceeded:" + brareNoIDs);
                                    Collections.addAll(brarenoIdList, idListText.split(","));

                                    Intent intent = new Intent(PPMemberApprove.this, PPMemberApproveExceeded.class);
                                    AuthInfo authInfo = new AuthInfo();
                                    authInfo.setPmangidList(brarenoIdList);
                                    authInfo.setToken(token);
                                    authInfo.setPmangidLimit(true);
                                    // The AuthInfo carries the id list, the page's token and the
                                    // limit flag to the next screen, and this screen finishes.
                                    intent.putExtra("merge_auth_info", authInfo);
                                    startActivity(intent);
                                    finish();
                                }

                            } else {
                                // Purchase mode only sets result code 1123899 with no data;
                                // certificate mode still reports login success; every case
                                // finishes.
                                if (isPurchase) {
                                    setResult(1123899);
                                } else if (isIndependent) {
                                    PPLog.d("pplus_approve", "MemberApprove fail isIndependent:" + isIndependent);
                                    JSONManager.invokeonMemberApprovedFail(params.get("error"));
                                } else if (isCertificate) {
                                    ((PPImpl) PPImpl.getInstanceIfValid()).callDelegateLoginSuccess();
                                }
                                finish();
                            }

                        } else {
                            if (isIndependent) {
                                PPLog.d("pplus_approve", "MemberApprove fail ");
                                JSONManager.invokeonMemberApprovedFail(params.get("error"));
                            }
                            finish();
                        }
                    } else {
                        // For a close value other than "true", the screen stays put; ret stays
                        // true, so the URL is not loaded either.
                        if (isIndependent) {
                            PPLog.d("pplus_approve", "MemberApprove fail - close false");
                            JSONManager.invokeonMemberApprovedFail(params.get("error"));
                        }
                        PPLog.d("pplus_approve", "close is false - No Action");
                    }
                }

                return ret;
            }
        });
    }

    /**
     * QA, DEV and TQ hosts use HTTP and all others use HTTPS. Only DEV keeps the host's own port;
     * the rest use the scheme's port. The host's urlPrefix goes in front of the fixed adult_auth
     * path.
     */
    private String makeURL() {

        String server, path;
        RequestProcessor.ApiHost host = RequestProcessor.ApiHost
                .getHostByApiServer(PPCore.getInstance().getConfig().targetServer);
        RequestScheme scheme = (host == RequestProcessor.ApiHost.QA || host == RequestProcessor.ApiHost.DEV || host == RequestProcessor.ApiHost.TQ) ? RequestScheme.HTTP : RequestScheme.HTTPS;

        if (host == RequestProcessor.ApiHost.DEV) {
            server = new HttpHost(host.host, host.port, scheme.name()).toString();
        } else {
            server = new HttpHost(host.host, scheme.port, scheme.name()).toString();
        }

        path = host.urlPrefix + "/kmc/2/adult_auth";
        return server + path;
    }

    /**
     * Shows the previous button only while the WebView has history to go back to; on SDK levels
     * below 11 it is left as it is.
     */
    final void togglePrevBtnView() {
        if (!isFroyo) {
            if (this.mWebView.canGoBack()) {
                prevBtn.setVisibility(View.VISIBLE);
            } else {
                prevBtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Swaps the visible layout to the failure view; the WebView itself keeps its state.
     */
    final void webViewChangeError() {
        viewWeb.setVisibility(View.GONE);
        viewUrlFail.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the web layout and posts the original form body again, so a retry restarts the flow
     * from its first page.
     */
    final void webViewChangeHome() {
        viewWeb.setVisibility(View.VISIBLE);
        viewUrlFail.setVisibility(View.GONE);
        mWebView.postUrl(targetUrl, postData);
        PPLog.d("pplus_approve", "postUrl : " + targetUrl);
    }

    /**
     * Splits the text after the first '?' on '&' and each pair at its first '=', so "x=a=b" maps x
     * to "a=b". A repeated key keeps its last value, and key order follows the URL.
     */
    final Map<String, String> parsingURLParams(String url) {

        Map<String, String> params = new LinkedHashMap<String, String>();

        try {
            String[] splitUrl = url.substring(url.indexOf('?') + 1).split("&");
            PPLog.d("pplus_approve", "parse log : " + url.substring(url.indexOf('?') + 1));

            // A pair without '=' makes substring throw; the loop stops there and the pairs read so
            // far are returned, e.g. "a=1&b" yields only a=1.
            for (String element : splitUrl) {
                int idx = element.indexOf("=");
                params.put(URLDecoder.decode(element.substring(0, idx), "UTF-8"), URLDecoder.decode(element.substring(idx + 1), "UTF-8"));
            }

        } catch (Exception e) {
            PPLog.d("pplus_approve", "parsingURLParams exception : " + e);
            if (isIndependent) {
                PPLog.d("pplus_approve", "MemberApprove fail - parsingURLParams");
                JSONManager.invokeonMemberApprovedFail(e);
            }
        }
        return params;
    }

    /**
     * Reads the stream line by line with the platform default charset and adds "\n" after every
     * line, the last included. An IOException ends the read and returns the text gathered so far.
     */
    public String convertToString(InputStream is) {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {

        }
        return sb.toString();
    }

    // ////////////////////////////////////////////////////////////////
    // 내부 클래스
    // ////////////////////////////////////////////////////////////////

    private class PostUrlRunnable implements Runnable {
        /**
         * Posted with a delay from onCreate, so the same form is posted to the target URL a second
         * time once the WebView's message queue runs it.
         */
        public void run() {
            mWebView.postUrl(targetUrl, postData);
        }
    }

    private class PrevClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            mWebView.goBack();
        }
    }

    private class RetryClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            webViewChangeHome();
        }
    }

    /**
     * Finishes the activity that started the login, taken from LoginControllerDataStore, and sends
     * the delegate a login cancel in check-auth or purchase mode.
     */
    private class LoginExitConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ((Activity) LoginControllerDataStore.getLoginCallerActivity()).finish();
            if (isCheckAuth || isPurchase) {
                ((PPImpl)PPImpl.getInstanceIfValid()).callDelegateLoginCancel();
            }
        }
    }

    /**
     * Chosen when the user declines verification in optional certificate mode. A logged-in
     * non-anonymous member is sent back to PPLogin with the already-logged-in dialog; anyone else
     * gets a cancel callback.
     */
    private class CertDelayApproveListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
            Member loginedMember = PPCore.getInstance().getLoginMember();

            if (loginedMember != null && loginedMember.getAnonymousYn() == YN.N) {
                Intent intent = new Intent(PPMemberApprove.this, PPLogin.class);
                intent.putExtra(UIHelper.PP_KEY_MUST_LOGIN, false);
                intent.putExtra(UIHelper.PP_KEY_SHOW_ALREADY_LOGIN_DIALOG, true);
                startActivity(intent);
            } else {
                if (isIndependent) {
                    PPLog.d("pplus_approve", "MemberApprove fail - isIndependent");
                    JSONManager.invokeonMemberApproveCanceled();
                } else {
                    ((PPImpl) PPImpl.getInstanceIfValid()).callDelegateLoginCancel();
                }
            }
        }
    }

    /**
     * Exit choice for mandatory certificate mode, reported as a cancel through JSONManager in
     * independent mode and through the delegate otherwise.
     */
    private class CertExitConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (isIndependent) {
                PPLog.d("pplus_approve", "MemberApprove fail - isIndependent");
                JSONManager.invokeonMemberApproveCanceled();
            } else {
                ((PPImpl) PPImpl.getInstanceIfValid()).callDelegateLoginCancel();
            }
        }
    }

    /**
     * Back is ignored on the step-6 page. Purchase and check-auth modes always leave with result
     * code 1123899. Otherwise the WebView goes back through its history, and only when there is
     * none does the mode decide between leaving, a confirm dialog or returning to PPLogin.
     */
    @Override
    public void onBackPressed() {
        String currentUrlTemp = currentUrl;

        if (currentUrlTemp.contains("kmc/2/adult_auth_step6")) {
            return;
        }

        if (isPurchase || isCheckAuth) {
            setResult(1123899);
            finish();
            return;
        } else if (mWebView.canGoBack()) {
            // On SDK levels below 11, back does nothing while history exists.
            if (!isFroyo) {
                mWebView.goBack();
            }
        } else {
            if (isIndependent) {
                JSONManager.invokeonMemberApproved(false);
                finish();
                return;
            }
            // Mandatory certificate mode asks to exit through CertExitConfirmListener, while
            // optional mode offers to defer verification.
            if (isCertificate && isMust) {
                UIHelper.makeConfirmDiag(this, this.getResources().getString(R.string.pp_sdk_kill_message), true, new CertExitConfirmListener(), R.string.pp_exit).show();
            } else if (isCertificate && !isMust) {
                UIHelper.makeYesNoDiag(this, this.getResources().getString(R.string.pp_member_approve_delay_approve), new CertDelayApproveListener()).show();
            } else if (!isAnonymousUser) {
                PPLog.d("pplus_approve", "onBackPressed");
                finish();

                Activity loginCallerActivity = LoginControllerDataStore.getLoginCallerActivity();

                Intent intent = new Intent(loginCallerActivity, PPLogin.class);
                intent.putExtra("must_login_user_cancel_callback", "true");
                UIHelper.goNextHistory(loginCallerActivity, PPLogin.class, intent);
            } else {
                UIHelper.makeConfirmDiag(this, this.getResources().getString(R.string.pp_sdk_kill_message), true, new LoginExitConfirmListener(), R.string.pp_exit).show();
            }
        }
    }

    /**
     * onTick is empty; only the final callback matters.
     */
    class ApproveCountDownTimer extends CountDownTimer {

        public ApproveCountDownTimer(Context context, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {

        }

        /**
         * At the end of the countdown, if loading dialog 914 is still showing because no page has
         * finished, the flow counts as timed out. Only independent mode reports the timeout JSON
         * and closes; other modes keep waiting.
         */
        public void onFinish() {
            if (UIHelper.existDialog(getContainerAcitivity(), 914)) {
                PPLog.d("pplus_approve", "approve time out");

                JSONObject obj = new JSONObject();
                try {
                    obj.put("error", "timeout");
                } catch (JSONException e) {
                    if (isIndependent) {
                        JSONManager.invokeonMemberApprovedFail(e);
                    }
                }
                if (isIndependent) {
                    JSONManager.invokeonMemberApprovedFail(obj.toString());
                    finish();
                }
            }
        }
    }

    /**
     * The mode flags and isAnonymousUser are set before super.onCreate runs, and the validity
     * check runs both before and after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (!Utility.checkValidInstance(false)) {
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT < VERSION_CODES_HONEYCOMB) {
            isFroyo = true;
        }
        Bundle extras = getIntent().getExtras();
        // With extras present but no state key the mode defaults to "reg". With no extras at all,
        // state stays empty and every mode flag stays false.
        if (extras != null) {
            if(extras.containsKey("state")) {
                state = extras.getString("state");
            } else {
                state = "reg";
            }
            isPurchase = state.equalsIgnoreCase("pay");
            isCheckAuth = state.equalsIgnoreCase("pmangid");
            isIndependent = state.equalsIgnoreCase("custom");
            isCertificate = state.equalsIgnoreCase("cert");
            if (extras.containsKey("isMust")) {
                isMust = true;
            }
        }

        Member loginedMember = PPCore.getInstance().getLoginMember();

        if (loginedMember != null && loginedMember.getAnonymousYn() == YN.N) {
            isAnonymousUser = false;
        }

        super.onCreate(savedInstanceState);

        PPLog.d("pplus_approve", "PPMemberApprove class onCreate...");
        PPLog.d("pplus_approve", " init Purchase:" + isPurchase + ", isAnonymousUser:" + isAnonymousUser + ", isCheckAuth:" + isCheckAuth
                + ", isIndependent:" + isIndependent + ", isCertificate:" + isCertificate);

        if (!Utility.checkValidInstance(true)) {
            finish();
            return;
        }
        // Outside purchase mode, the screen closes unless the login API has already been called.
        if (!isPurchase && !PPImpl.loginAPICalled) {
            finish();
            return;
        }

        // Registered on the application context, so onDestroy must unregister it on that same
        // context.
        if (smsBroadcastReceiver == null) {
            smsBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction() != null) {
                        if (intent.getAction().equals(PHONE_AUTH_SMS_RECEIVER)) {
                            // Each pdu is one raw SMS part; only the first part's body is
                            // searched.
                            Object pdus[] = (Object[]) intent.getExtras().get("pdus");

                            SmsMessage[] messages = new SmsMessage[pdus.length];

                            for (int i = 0, l = pdus.length; i < l; i++)
                                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                            String msg = messages[0].getMessageBody().toString();

                            PPLog.d("pplus_approve", "sms receive message length : " + msg.length());

                            try {
                                // The code is taken as the six characters right after this marker
                                // phrase; a shorter tail makes substring throw, the catch logs it
                                // and receivedSMS keeps its old value.
                                String smsStr1 = "본인인증번호는 ";
                                int findIdx = msg.indexOf(smsStr1);
                                if (-1 != findIdx) {
                                    findIdx += smsStr1.length();
                                    int smsLen = 6;
                                    receivedSMS = msg.substring(findIdx, findIdx + smsLen);
                                }
                            } catch (Exception e) {
                                PPLog.d("pplus_approve", "smsBroadcastReceiver Exception : " + e.toString());
                            }
                        }
                    }
                }
            };
            getApplicationContext().registerReceiver(smsBroadcastReceiver, new IntentFilter(PHONE_AUTH_SMS_RECEIVER));
        }

        setWidget();
        setListener();

        // Read after setWidget, but onPageFinished uses it only once pages start loading.
        phoneNumber = PPCore.getInstance().getPhoneNumber();

        targetUrl = makeURL();

        // Form fields are access_token, when (the mode word), result_scheme_ver=2 and, when a cert
        // was saved earlier, crypt_cert with the already URL-encoded value.
        StringBuffer sb = new StringBuffer();
        sb.append("access_token=" + PPCore.getInstance().getAccessToken());
        sb.append("&when=" + state);
        sb.append("&result_scheme_ver=" + 2);
        if (Utility.getMemberApproveCertInfo() != null && !Utility.getMemberApproveCertInfo().isEmpty()) {
            PPLog.d("pplus_approve", "MemberApproveCertInfo : " + Utility.getMemberApproveCertInfo());
            sb.append("&crypt_cert=" + Utility.getMemberApproveCertInfo());
        }
        postData = EncodingUtils.getBytes(sb.toString(), "utf-8");
        PPLog.d("pplus_approve", targetUrl + ", post data length : " + postData.length);
        mWebView.postUrl(targetUrl, postData);
        // A one-second countdown whose only effect is the timeout check in
        // ApproveCountDownTimer.onFinish.
        timer = new ApproveCountDownTimer(this, 1000, 1000);
        timer.start();
        mWebView.postDelayed(new PostUrlRunnable(), 100);
    }

    /**
     * Must run before setListener, because it assigns prevBtn, and before any post, because
     * initWebView creates mWebView here. The title switches to the expiry wording when the adult
     * auth has expired.
     */
    private void setWidget() {
        setNoPadding();
        setContentLayoutFullParent();

        titleView = (PPWhiteTitle) findViewById(R.id.pp_white_title);

        prevBtn = titleView.getLeftButton(getString(R.string.pp_prev));
        prevBtn.setVisibility(View.INVISIBLE);

        if (PPCore.getInstance().isExpireAdultAuth()) {
            setTitle(Utility.getResourceSafely(getResources(), R.string.pp_member_confirm_expire));
        } else {
            setTitle(Utility.getResourceSafely(getResources(), R.string.pp_member_confirm));
        }

        viewWeb = findViewById(R.id.pp_web_layout);
        viewUrlFail = findViewById(R.id.pp_web_fail_layout);

        initWebView();
    }

    private void setListener() {
        Button btnRetry = (Button) findViewById(R.id.pp_web_retry_btn);
        btnRetry.setOnClickListener(new RetryClickListener());
        prevBtn.setOnClickListener(new PrevClickListener());
    }

    /**
     * Unregisters the receiver so the application context no longer holds this activity's receiver
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsBroadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(smsBroadcastReceiver);
        }
    }

    /** 상위 클래스에서 사용한다. **/
    @Override
    protected int getContentId() {
        // The base class inflates this layout, which must contain the web, fail and retry views
        // looked up here.
        return R.layout.pp_diag_adult_approve;
    }

    @Override
    protected int getBottomId() {
        return 0;
    }

    @Override
    protected int getFooterId() {
        return 0;
    }

    @Override
    protected void init() {
        setWebViewLayout();
    }
}
