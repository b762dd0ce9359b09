/*
 * Runs the startup sequence that ends by opening MainActivity: it fetches the client config for
 * the chosen environment, shows a server notice if one is flagged, initializes PPManager, opens a
 * promotion banner, checks the installed version, logs in through PPManager and then logs in to
 * the app server. Each asynchronous step hands off to a callback or listener object built around
 * this activity. Several steps resume only through package-level methods such as applyConfig,
 * handleViewClose, loginPmangApp and goToMainActivity, which nothing in this class calls itself. A
 * logout restart, recorded in restartType, skips both the banner and the version check.
 */
package com.tortara.slhclient.Activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.model.ClientConfig;
import com.tortara.slhclient.model.Environment;
import com.tortara.slhclient.pangplus.PPManager;
import com.tortara.slhclient.pangplus.PPServerType;
import com.tortara.slhclient.pp.model.PPError;
import com.tortara.slhclient.pp.model.PPOnViewClose;
import com.tortara.slhclient.pp.model.PPUserInfo;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.DeepLinkRouter;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.UrlFetchTask;

import java.util.List;

import retrofit.RetrofitError;

public class IntroActivity extends FragmentActivity {

    static final String TAG = LogUtils.tagOf(IntroActivity.class);
    /**
     * Custom API server address read from the intent; it is set only for the pmapp_custom_dev
     * target in debug builds, and applyConfig then writes it into the downloaded config.
     */
    private String customSlhUrl;
    /**
     * Starts empty rather than null, so the equals checks in showPromotionBanner and checkVersion
     * need no null test; onCreate sets it from BUNDLE_INTERNAL_RESTART, and only
     * RESTART_TYPE_LOGOUT changes the flow.
     */
    String restartType = "";

    /**
     * Has the dialog-button signature; it closes the activity and ignores both arguments.
     */
    void dismissAndExit(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Resumes the sequence after the config download. A non-null config is stored through
     * MainApp.setConfig, which also saves it to the cache. A null config falls back to the default
     * config and forces the SVC environment, replacing whatever resolveTargetUrl chose. Either way
     * the sequence continues with checkNotice.
     */
    void applyConfig(ClientConfig config) {
        if (config != null) {
            // 사용자설정 서버 주소가 유지되도록
            if (!TextUtils.isEmpty(customSlhUrl)) {
                // The whole Slh section is replaced by a new one carrying only the custom URL.
                // This has to happen before the first MainApp.getApiService call, because that
                // method builds its API client once from the Slh URL and keeps it.
                ClientConfig.Slh slh = new ClientConfig.Slh();
                slh.setUrl(customSlhUrl);
                config.setSlh(slh);
            }
            MainApp.setConfig(config);
        } else {
            MainApp.setConfig(ClientConfig.getDefaultValue());
            MainApp.setEnvironment(Environment.SVC);
        }
        checkNotice();
    }

    void handlePpError(PPError error) {
        // Posts the error handling to the UI thread through the logo view, delayed by 100
        // milliseconds, instead of running it inside the caller.
        findViewById(R.id.iv_pmang_bi).postDelayed(IntroErrorRunnable.create(this, error), 100);
    }

    private void handlePpLoginError(PPError error, String tag) {
        LogUtils.logError(TAG, "login error:" + error);
        showLoginRequiredDialog(tag);
    }

    /**
     * Moves on only after a successful banner close: a normal banner leads to checkVersion and an
     * inspection banner closes the activity. An unsuccessful close, or a successful one of neither
     * kind, starts nothing further, and the intro screen stays open.
     */
    void handleViewClose(PPOnViewClose onViewClose) {
        if (onViewClose.isSuccess()) {
            if (onViewClose.isNormalBanner()) {
                checkVersion();
            } else if (onViewClose.isInspectionBanner()) {
                finish();
            }
        }
    }

    /**
     * Handles failure the same way as handlePpLoginError and handleRetrofitLoginError, for a plain
     * Throwable; the three differ only in the error type they log.
     */
    void handleLoginError(Throwable t, String tag) {
        LogUtils.logError(TAG, "login error:" + t);
        showLoginRequiredDialog(tag);
    }

    void handleRetrofitLoginError(RetrofitError error, String tag) {
        LogUtils.logError(TAG, "login error:" + error);
        showLoginRequiredDialog(tag);
    }

    private void showLoginRequiredDialog(String tag) {
        // Pairs the btn_login label with IntroCancelClickListener and the btn_terminate label with
        // IntroAccessClickListener.
        AppUtils.showDialog(this, getString(R.string.need_login), getString(R.string.btn_login), IntroCancelClickListener.create(this),
                getString(R.string.btn_terminate), IntroAccessClickListener.create(this), false);
    }

    final void onCancelClick(DialogInterface dialog, int which) {
        finish();
    }

    final void exitApp(DialogInterface dialogInterface, int i) {
        finish();
        // The activity finishes first and then DeepLinkRouter opens the app's market page.
        DeepLinkRouter.openMarketPage(this);
    }

    final void continueToLogin(DialogInterface dialog, int which) {
        // Restarts the sequence at the PPManager login step from a dialog button.
        loginBrareNo();
    }

    void retryPpLogin(PPError error) {
        // Reports a PP login failure with the fixed tag DIALOG_ERROR_PP_LOGIN, which ends in the
        // login-required dialog.
        handlePpLoginError(error, "DIALOG_ERROR_PP_LOGIN");
    }

    /**
     * Returns true when AppUtils.compareVersions of the installed versionName against
     * minAppVersion is negative, or when the installed versionName equals any entry of
     * rejectAppVersions exactly. For example, if 2.1.0 is installed and the reject list holds
     * 2.1.0, the result is true whatever the minimum is. If the package info cannot be read, the
     * error is logged and false is returned, so the app carries on without an update prompt.
     */
    private boolean needsUpdate(String minAppVersion, List<String> rejectAppVersions) {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            if (AppUtils.compareVersions(versionName, minAppVersion) < 0) {
                return true;
            }

            for (String version : rejectAppVersions) {
                if (version.equals(versionName)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logError("getPackageInfo:" + e);
        }

        return false;

    }

    // 스레드태스크가 하나뿐인 루트액티비티가 아닐때는 finish함.
    private boolean mustFinish() {
        // On Lollipop and later the answer depends only on isTaskRoot: an activity that is not the
        // root of its task must finish. Earlier releases call getRunningTasks(1) and return true
        // only when the top task's base activity is MainActivity, compared by class name without
        // regard to case. Any exception there is logged and gives false.
        boolean isLargerThanL = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        boolean mustFinish = false;
        if (isLargerThanL) {
            if (isTaskRoot()) {
                mustFinish = false;
            } else {
                mustFinish = true;
            }
        } else {
            try {
                ActivityManager acm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> task = acm.getRunningTasks(1);
                if (task.size() >= 1) {
                    if (task.get(0).baseActivity.getClassName().equalsIgnoreCase("com.tortara.slhclient.Activity.MainActivity")) {
                        return true;
                    }
                }
            } catch (Exception e) {
                LogUtils.logError("checkMustFinish:" + e.toString());
            }
            mustFinish = false;
        }
        return mustFinish;
    }


    private void applyStatusBarColor() {
        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.slh_status_bar_red));
    }

    // Config 정보를 다운로드한다
    private void downloadConfig() {
        LogUtils.logDebug(TAG, "step1_downloadConfig");

        // The fetch runs asynchronously. resolveTargetUrl also sets MainApp's environment as a
        // side effect, and in onCreate this happens after MainApp.clearCache.
        new UrlFetchTask(new IntroConfigCallback(this)).execute(resolveTargetUrl());
    }

    // Config정보를 다운로드할 환경을 결정한다
    private String resolveTargetUrl() {
        String targetEnvironment = null;

        String result = null;
        // BUNDLE_PMAPP_TARGET selects both the config URL and the environment: pmapp_dev and
        // pmapp_custom_dev map to DEV, pmapp_qa to QA, and pmapp_svc to SVC. Only pmapp_custom_dev
        // also reads BUNDLE_PMAPP_CUSTOM_SERVER, and only in debug builds.
        if (getIntent() != null && getIntent().getExtras() != null) {
            targetEnvironment = getIntent().getExtras().getString("BUNDLE_PMAPP_TARGET");

            LogUtils.logDebug("slhclient", "targetEnvironment :" + targetEnvironment);
            if (!TextUtils.isEmpty(targetEnvironment)) {
                switch (targetEnvironment) {
                    case "pmapp_dev":
                        result = "http://dev.service.example/slh/config/dev/patch.json";
                        MainApp.setEnvironment(Environment.DEV);
                        break;
                    case "pmapp_qa":
                        result = "http://qa.service.example/slh/config/qa/patch.json";
                        MainApp.setEnvironment(Environment.QA);
                        break;
                    case "pmapp_svc":
                        result = "http://service.example/slh/config/svc/patch.json";
                        MainApp.setEnvironment(Environment.SVC);
                        break;
                    case "pmapp_custom_dev":
                        result = "http://dev.service.example/slh/config/dev/patch.json";
                        MainApp.setEnvironment(Environment.DEV);
                        if (LogUtils.isDebug()) {
                            customSlhUrl = getIntent().getExtras().getString("BUNDLE_PMAPP_CUSTOM_SERVER");
                        }
                        break;
                }
            }
        }

        // Reached with no extras, an empty target or an unrecognized one such as pmapp_test.
        if (result == null) {
            if (LogUtils.isDebug()) {
                // 디버그에서는 dev로 접속하게
                result = "http://dev.service.example/slh/config/dev/patch.json";
                MainApp.setEnvironment(Environment.DEV);
            } else {
                // 그렇지 않은 경우에는 svc
                result = "http://service.example/slh/config/svc/patch.json";
                MainApp.setEnvironment(Environment.SVC);
            }
        }
        return result;
    }

    // 서버로부터의 공지를 채크한다
    private void checkNotice() {
        // Reads the notice from the config that applyConfig has just stored.
        ClientConfig.Notice notice = MainApp.getConfig().getNotice();
        String isIntercepted = notice.getValidYn();

        // 서버리스폰스가 "y"이면 공지창을 표시한다
        if (!TextUtils.isEmpty(isIntercepted) && isIntercepted.equalsIgnoreCase("y")) {
            // The notice dialog has only a terminate button, and nothing in this branch moves on
            // to initBrareNo. Initialization continues only when validYn is empty or is anything
            // other than y or Y.
            AppUtils.showSimpleDialog(this, MainApp.getConfig().getNotice().getContents(), getString(R.string.btn_terminate),
                        IntroPositiveClickListener.create(this), false);
        } else {
            initBrareNo();
        }
    }

    // Pangplus를 초기화한다
    private void initBrareNo() {
        LogUtils.logDebug(TAG, "step3_brarenoInitialize");
        // PPServerType.valueOf needs the config's target server string to match an enum constant
        // name exactly; otherwise it throws IllegalArgumentException.
        PPManager.initialize(PPServerType.valueOf(MainApp.getConfig().getBrareNo().getTargetServer()));
        showPromotionBanner();
    }

    // 퍼블리셔 홍보베너를 출시한다
    private void showPromotionBanner() {
        LogUtils.logDebug(TAG, "step4_brarenoBanner");
        // A logout restart skips the promotion banner and goes straight to checkVersion, which in
        // turn skips the version check.
        if (restartType.equals("RESTART_TYPE_LOGOUT")) {
            checkVersion();
        } else {
            // The close listener is registered before the banner opens, because handleViewClose is
            // what carries the sequence on to checkVersion.
            PPManager.getDelegate().setOnViewCloseListener(IntroViewCloseAction.create(this));
            PPManager.getPP().openPromotionBanner(this, "", "");
        }
    }

    // 클라이언트의 버전을 체크한다
    private void checkVersion() {
        LogUtils.logDebug(TAG, "step5_checkVersion");

        if (restartType.equals("RESTART_TYPE_LOGOUT")) {
            loginBrareNo();
        } else {
            // Only the first entry of the config's versions list supplies the minimum and the
            // rejected versions.
            ClientConfig.Version iosVersion = MainApp.getConfig().getVersions().get(0);

            // 업데이트가 필요한 경우
            if (needsUpdate(iosVersion.getMinAppVersion(), iosVersion.getRejectAppVersions())) {
                // The update dialog offers only btn_ok with IntroNegativeClickListener, so this
                // path does not call loginBrareNo.
                AppUtils.showSimpleDialog(this, getString(R.string.need_update), getString(R.string.btn_ok), IntroNegativeClickListener.create(this), false);
            } else {
                loginBrareNo();//버전이 맞으면 로그인
            }
        }
    }

    // 퍼블리셔로그인을 시도한다
    private void loginBrareNo() {
        LogUtils.logDebug(TAG, "step6_brarenoLogin");

        // Login runs asynchronously through IntroLoginCallback; this class does not continue the
        // sequence until loginPmangApp or another package-level method is called.
        PPManager.getPP().login(this, new IntroLoginCallback(this));
    }

    // 앱 서버에 로그인을 시도한다
    final void loginPmangApp() {
        LogUtils.logDebug(TAG, "step6_pmangappLogin");
        // Clears the stored cookie before the login request, so no cookie from an earlier session
        // remains in MainApp.
        MainApp.setCookie("");

        PPUserInfo userInfo = MainApp.getPpUserInfo();

        // Sends the PP access token and the device's Android ID. getApiService builds its client
        // from the config's Slh URL on first use, so the URL stored by applyConfig is the one used
        // here.
        MainApp.getApiService().putLogin(userInfo.getAccessToken(),
                AppUtils.getAndroidId(),
                new IntroRetrofitCallback(this));
    }

    // 로그인이 완료되면 메인액티비티를 시작한다
    final void goToMainActivity() {
        showDebugInfo();

        finish();
        Intent i = new Intent(this, MainActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            String str = getIntent().getExtras().getString("extra_info");

            // extra_info is copied to the MainActivity intent and removed from this one, so it is
            // forwarded at most once even if this method runs again on the same intent.
            if (!TextUtils.isEmpty(str)) {
                i.putExtra("extra_info", str);
                getIntent().removeExtra("extra_info");
            }
        }
        startActivity(i);
    }

    private void showDebugInfo() {
        // Debug builds only. The toast starts with a DEV or QA notice, or with nothing for any
        // other environment, and always ends with the logged-in usn, so MainApp's user info must
        // already be set.
        if (LogUtils.isDebug()) {

            String debugInfo = "";
            if (MainApp.getEnvironment() == Environment.DEV)
                debugInfo = "[디버그 모드]\n피망앱 DEV 환경으로 접속합니다";
            else if (MainApp.getEnvironment() == Environment.QA)
                debugInfo = "[디버그 모드]\n피망앱 QA 환경으로 접속합니다";

            AppUtils.showToastAtTop(this, debugInfo + "\n로그인 usn : " + MainApp.getUserInfo().getUsn());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An internal restart extra skips the task-root check and records the restart type.
        // Without it, a launch that mustFinish rejects closes at once, before any layout or config
        // work.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("BUNDLE_INTERNAL_RESTART"))) {
            restartType = getIntent().getStringExtra("BUNDLE_INTERNAL_RESTART");
        } else if (mustFinish()) {
            finish();
            return;
        }

        setContentView(R.layout.slh_activity_intro);

        applyStatusBarColor();
        // Runs before downloadConfig, so the cache is cleared before this run writes its new
        // config and environment.
        MainApp.clearCache();
        downloadConfig();
    }
}
