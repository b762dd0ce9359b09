/*
 * Implements the PP interface as the UI-side entry point of the SDK. initialize() creates the
 * singleton, which starts PPCore with a default PPConfig. setProperties() later parses a JSON
 * object into a property map and rebuilds that config from it. Login and promotion-banner calls
 * first run an inspection check through PPCore; its callback either shows a notice dialog or
 * continues to _login() or _openPromotionBanner(), and a successful login runs loginProcess() for
 * GCM, purchase retry and referrer steps. Results reach the host through JSONManager, while
 * CallbackManager slots make a second login, profile or invitation call of the same kind return
 * while one is pending. PPCore.getInstance() is used throughout, so initialize() must run before
 * any other call.
 */
package com.brareno.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brareno.core.ApiCallback;
import com.brareno.core.LogLevel;
import com.brareno.core.PPCallback;
import com.brareno.core.PPConfig;
import com.brareno.core.PPConfig.ApiServer;
import com.brareno.core.PPConfig.OptionalConfig;
import com.brareno.core.PPConfig.PG;
import com.brareno.core.PPConfig.ScreenOrientation;
import com.brareno.core.PlatformCode;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.ImageGetter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.ReferrerReceiver;
import com.brareno.core.internal.model.DeviceUsed;
import com.brareno.core.internal.model.RegisterTokenResult;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.AppBanner;
import com.brareno.core.model.AuthInfo;
import com.brareno.core.model.CrackApp;
import com.brareno.core.model.ErrorCode;
import com.brareno.core.model.Member;
import com.brareno.core.model.YN;
import com.brareno.google.android.gcm.GCMRegistrar;
import com.brareno.ui.activity.PPAchievementMain;
import com.brareno.ui.activity.PPCustomerCenter;
import com.brareno.ui.activity.PPLeaderBoard;
import com.brareno.ui.activity.PPLeaderBoardList;
import com.brareno.ui.activity.PPPromotionBanner;
import com.brareno.ui.activity.PPPurchaseActivity;
import com.brareno.ui.activity.PPTermsAndPolicy;
import com.brareno.ui.activity.login.LoginControllerDataStore;
import com.brareno.ui.activity.login.PPMemberApprove;
import com.brareno.ui.activity.login.PPMemberMerge;
import com.brareno.ui.internal.CallbackManager;
import com.brareno.ui.internal.CheckDeviceContacts;
import com.brareno.ui.internal.ExtendedToastInfo;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.ResourceUtil;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class PPImpl implements PP {

  /**
   * Result codes compared with the server's result_code string in RequestCallback:
   * RESULT_OK_ALREADY_PURCHASED adds receipt fields to the result map, and
   * RESULT_CODE_ERR_MOBILE_GAMEAUTH replaces the message and adds payload info.
   */
  public static final int RESULT_CODE_DISCONNECTED_PURCHASE_TRANSACTION = 1123900;
  public static final int RESULT_CODE_ERR_MOBILE_GAMEAUTH = 1123901;
  public static final int RESULT_OK_ALREADY_PURCHASED = 1123899;
  /**
   * Singleton written only by initialize() and read by getInstanceIfValid(); each initialize()
   * call replaces it with a new PPImpl, so older references keep the old object.
   */
  private static PP instance;

  /**
   * Set to true by _login() and by the dashboard, achievement and leaderboard openers; the shown
   * code only ever sets these flags to true.
   */
  public static boolean loginAPICalled = false;
  public static boolean dashboardAPIalled = false;

  /**
   * Overwritten by the "enable_camera_gallery_profile" property in setPropertiesToCore; shared by
   * all instances because it is static.
   */
  public static boolean enableCameraGalleryProfile = true;

  /**
   * Assigned by setMainDelegate(), which also registers it as PPCore's status listener; it is
   * still null when the constructor passes it to PPCore.init.
   */
  private PPDelegate delegate;
  /**
   * Collects store application ids from setPropertiesToCore; initializePurchase() swaps in the
   * caller's map, so ids stored earlier are dropped unless that map holds them too.
   */
  private Map<String, Object> purchaseInitMap = new HashMap<String, Object>();

  /**
   * Order matters: the uncaught-exception fallback is queued first, then PPCore starts with a
   * default config (app id 1, QA server, no adult auth) that setPropertiesToCore later replaces,
   * and only then are resources set up.
   */
  private PPImpl(Context ctx, final Handler persistentHandler) {

    // The handler is installed from a main-looper post, so it takes effect after this constructor
    // returns, on the main thread.
    errorHandlingForUnity();

    PPConfig.OptionalConfig optionalConfig = new PPConfig.OptionalConfig();

    PPConfig config = new PPConfig(1, "test_app_key", "test_app_secret",
        PPConfig.ApiServer.QA, false, optionalConfig);

    // delegate is null here because setMainDelegate() can only be called on an existing instance;
    // the real listener reaches PPCore later through setStatusListener().
    PPCore.init(ctx, config, persistentHandler, delegate);

    ResourceUtil.init(ctx);
  }

  /**
   * Login path for a host that supplied an external platform session id; success runs the same
   * post-login steps as autoLogin(), and the welcome toast is then skipped because the session id
   * is set.
   */
  private void autoLoginExternal(Activity act) {
    // Stores the caller so login screens opened later can return to it; _login() returns before
    // its own save on this path, so this is the only save.
    LoginControllerDataStore.saveLoginCallerActivity(act);

    PPLog.d("pplus", "autoLoginExternal....");

    PPCore.getInstance().autoLogin(new PPControllerCallBack() {

      @Override
      public void onSuccess(Member loginMember, Map<String, Object> loginMap, boolean isNewSession) {
        // loginProcess() runs before the host is told via invokeOnLogin, so GCM, purchase retry
        // and the referrer send are already started when the host reacts.
        loginProcess();
        welcomeToast();
        JSONManager.invokeOnLogin();
      }

      @Override
      public void onFail(Throwable error) {
        PPLog.w(error.getMessage());
        JSONManager.invokeOnLoginFail(error);
      }
    }, UIHelper.getSDKVersion());
  }

  /**
   * Fetches the server's list of crack-tool packages; CallbackForCrackTools checks each package
   * against the device. setPropertiesToCore schedules this 5 s after each property update.
   */
  void checkCrackApps(Context ctx, Handler persistentHandler) {
    PPCallback callback = new PPImpl.CallbackForCrackTools(ctx, persistentHandler);
    PPCore.getInstance().listCrackApps(callback);
  }

  /**
   * loginFirst selects what follows the inspection check: true leads to _login(), false to
   * _openPromotionBanner() with the given payload.
   */
  private void checkInspection(Activity act, final boolean loginFirst,
      final String payloadOfDashboard) {
    PPCallback callback = new PPImpl.CallbackForCheckInspection(act, loginFirst, payloadOfDashboard);
    
    PPCore.getInstance().inspectionCheck(callback);
  }

  /**
   * A present "android_disable_referrer_receiver_check" key must hold a Boolean; true skips the
   * manifest check entirely.
   */
  private void checkReferrerReceiver(Map<String, Object> properties) {
    if (properties.containsKey("android_disable_referrer_receiver_check")) {
      if ((Boolean)properties.get("android_disable_referrer_receiver_check")) return;
    }

    Context ctx = PPCore.getInstance().getCtx();
    ComponentName component = new ComponentName(ctx, ReferrerReceiver.class);
    try {
      PackageManager packageManager = ctx.getPackageManager();
      // Looks up ReferrerReceiver in the manifest; a missing or non-exported receiver throws, and
      // because setProperties() calls this before setPropertiesToCore, the new properties are then
      // not applied.
      ActivityInfo activityInfo = packageManager.getReceiverInfo(component, 0);

      if (!activityInfo.exported) {
        throw new RuntimeException(ReferrerReceiver.class.getName()
            + " doesn't have android:exported attribute or android:exported = false");
      }

    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException(ReferrerReceiver.class.getName()
          + " is not registered as INSTALL_REFERRER receiver. check AndroidManifest.xml", e);
    }
  }

  /**
   * Common continuation for the inspection flow, reached when the check fails, when there is no
   * inspection, or after the inspection dialog is confirmed.
   */
  void doActionByCheckInspection(Activity act, final boolean loginFirst, final String payloadOfDashboard) {
    if (loginFirst) {
      _login(act);
    } else {
      _openPromotionBanner(act, payloadOfDashboard);
    }
  }


  /**
   * Installs a logging handler only when no default uncaught-exception handler exists, so a
   * host-installed handler is kept; exceptions reaching it are logged and not rethrown.
   */
  private void errorHandlingForUnity() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
          Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
              PPLog.e("Uncaught.Exception.Handler.", e);
            }
          });
        }

      }
    });
  }

  /**
   * Returns null until initialize() has run; synchronized with initialize() so a reader sees the
   * latest instance.
   */
  public synchronized static PP getInstanceIfValid() {
    return instance;
  }

  /**
   * Orientation state is reset before the new instance is built, and the new instance replaces any
   * previous one.
   */
  public synchronized static PP initialize(Context ctx, final Handler persistentHandler) {
    UIHelper.resetScreenOrientation();
    instance = new PPImpl(ctx, persistentHandler);

    return instance;
  }

  /**
   * Sends the stored invitation referrer when a non-empty timestamp is stored; both callbacks are
   * empty, so the outcome is ignored and the preferences are left as they are.
   */
  private void invitationReferrer() {
    Context ctx = PPCore.getInstance().getCtx();
    SharedPreferences pref = ctx.getSharedPreferences("referrer_shared_preference_for_invitation",
        Context.MODE_PRIVATE);

    String timestamp = pref.getString("timestamp", "");
    if (timestamp.length() > 0) {
      String referrer = pref.getString("referrer", "");
      PPLog.d("invitation referrer: " + referrer + ", timestamp: " + timestamp);

      PPCore.getInstance().sendInvitationReferrer(referrer, new PPControllerCallBack() {

        @Override
        public void onSuccess(Map<String, Object> param) {

        }

        @Override
        public void onFail(Throwable error) {

        }
      });
    }
  }

  /**
   * Post-login steps shared by autoLogin(), autoLoginExternal(), callDelegateLoginSuccess() and
   * RequestCallback: clear the intentional-logout flag, clear the Facebook cookie for the member,
   * start GCM, optionally retry purchases, then send the invitation referrer.
   */
  private void loginProcess() {
    PPCore.getInstance().setIntentionalLogout(false);

    Member loginMember = PPCore.getInstance().getLoginMember();
    UIHelper.clearFacebookCookie(PPCore.getInstance().getCtx(), loginMember);

    ((PPImpl) PPImpl.getInstanceIfValid()).startGCMService(PPCore.getInstance().getCtx());

    // The retry runs only when the "android_use_retry_unfinished_purchase_onlogin" property turned
    // it on; it goes through the singleton, which is this class.
    if (PPCore.getInstance().getConfig().optionalConfig.useRetryUnfinishedPurchaseOnlogin) {
      PPImpl.getInstanceIfValid().retryUnfinishedPurchase();
    }
    invitationReferrer();

  }

  /*
   * Applies the device-used info and continues the login flow.
   * Called from _login().
   */
  void loginProcess(final Activity act, final DeviceUsed deviceUsed) {

    // 1. get & set optionals
    if (deviceUsed.getAllowAnonymousRegister() == YN.Y)
      PPCore.getInstance().setAllowAnonymous(true);
    else
      PPCore.getInstance().setAllowAnonymous(false);

    // Only logs which welcome variant follows; the anonymous flag was already applied just above.
    if (deviceUsed.getAllowAnonymousRegister() == YN.Y) {
      PPLog.d("pplus_login", "PPWelcome with anonymous signup button");
    } else {
      PPLog.d("pplus_login", "PPWelcome without anonymous signup button");
    }

    // Only an explicit N clears the IMEI flag; Y leaves whatever PPCore held before.
    if (deviceUsed.getImeiUsed() == YN.N) PPCore.getInstance().setImeiUsed(false);

    // 2. check restore info
    if (deviceUsed.getAllowAnonymousRegister() == YN.Y && deviceUsed.getUsed() == YN.N
        && deviceUsed.getImeiUsed() == YN.Y) {

      // Restore case: anonymous signup is allowed, the device is not marked used, but its IMEI was
      // used. The user must confirm a notice before loginFlow() runs.
      Dialog diag = null;

      DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          UIHelper.loginFlow();
        }
      };
      diag =
          UIHelper.makeConfirmDiag(act, act.getString(R.string.pp_login_restore_used_info), true,
              listener, R.string.pp_confirm);
      // The dialog cannot be cancelled by touch or back, so confirming is the only way on and the
      // login flow cannot stall here.
      diag.setCanceledOnTouchOutside(false);
      diag.setCancelable(false);
      diag.show();
    } else {
      // A used device is also saved through Utility.setDeviceUsed, so the next _login() takes the
      // local shortcut and skips the server query.
      if (deviceUsed.getUsed() == YN.Y) {
        Utility.setDeviceUsed(true);
        PPCore.getInstance().setUsedDevice(true);
        PPLog.d("pplus_login", "will be autoLogin()");
      } else {
        PPCore.getInstance().setUsedDevice(false);
        PPLog.d("pplus_login", "will be PPLogin()");
      }

      // 3. request login
      UIHelper.loginFlow();
    }

  }

  /**
   * Every early exit calls invokeOnViewClose(1), so the host always learns the banner view is done
   * even when nothing opens.
   */
  void processPromotionBanner(Activity act, List<AppBanner> appBanners,
      final String payloadOfDashboard) {

    if (appBanners == null || appBanners.size() == 0) {
      JSONManager.invokeOnViewClose(1);
      PPLog.w("[openPromotionBanner]. there isn't banner.");
      return;
    }

    Intent intent = null;
    // A failure building the intent is logged and reported as a closed view, not thrown to the
    // caller.
    try {
      intent = new Intent(act, PPPromotionBanner.class);
    } catch (Exception e) {
      PPLog.w("in processPromotionBanner : " + e.toString());
      JSONManager.invokeOnViewClose(1);
      return;
    }

    // With no payload the banner screen opens at its default; with a payload, a matching index is
    // passed on. For example, a payload that matches no banner gives index -1, and the view closes
    // with code 1.
    if (payloadOfDashboard != null && payloadOfDashboard.length() > 0) {
      int index = UIHelper.getKeywordBannerIdx(act, payloadOfDashboard);

      if (index >= 0) {
        intent.putExtra("APPBANNER_IDX", index);
      } else {
        JSONManager.invokeOnViewClose(1);
        PPLog.w("[openPromotionBanner]. there isn't matched banner.");
        return;
      }
    }

    act.startActivity(intent);
  }

  /**
   * Sends the install referrer once a timestamp is stored, otherwise retries. Starting at repeat
   * 0, checks run at 0, 5, 10, 15, 20 and 25 s; the call with repeat 5 schedules nothing further.
   */
  void sendReferrer(final int repeat) {
    Context ctx = PPCore.getInstance().getCtx();
    SharedPreferences pref = ctx.getSharedPreferences("referrer_shared_preference",
        Context.MODE_PRIVATE);

    String timestamp = pref.getString("timestamp", "");
    if (timestamp.length() > 0) {
      PPLog.d("got install referrer");
      String referrer = pref.getString("referrer", "");
      PPLog.d("referrer: " + referrer + ", timestamp: " + timestamp);
      // Both outcomes are only logged; the stored referrer is not removed here.
      PPCore.getInstance().sendReferrer(referrer, timestamp, new PPControllerCallBack() {

        @Override
        public void onSuccess(Map<String, Object> param) {
          PPLog.d("send referrer finished");
        }

        @Override
        public void onFail(Throwable error) {
          PPLog.w("send referrer fail: " + error.getMessage());
        }
      });
    } else {
      PPLog.d("no install referrer");

      // retry a few times, the referrer may arrive later
      if (repeat < 5) {
        // Retries go through PPCore's handler with a 5000 ms delay, so the caller is never blocked
        // while waiting for the referrer.
        PPCore.getInstance().getHandler().postDelayed(new Runnable() {

          @Override
          public void run() {
            PPImpl.this.sendReferrer(repeat + 1);
          }
        }, 5000L);
      }
    }
  }

  /**
   * Forwards to PPCore; the "request_timeout" property in setPropertiesToCore reaches the same
   * setter.
   */
  public static void setRequestTimeout(int timeoutMills) {
    PPCore.setRequestTimeout(timeoutMills);
  }

  /**
   * Precedence: an external session id wins, then the locally stored device-used flag, then a
   * server query. A failed query is logged and reported as a login failure.
   */
  public final void _login(final Activity act) {

    // Set before any branch, so every login attempt counts, including ones that end in failure.
    loginAPICalled = true;

    // An external session id wins over everything else; autoLoginExternal() saves the caller
    // activity itself, which is why this returns before the save below.
    String sessionId = PPCore.getInstance().getExternalSessionId();
    if (sessionId != null && sessionId.length() > 0) {
      ((PPImpl) PPImpl.getInstanceIfValid()).autoLoginExternal(act);
      return;
    }

    LoginControllerDataStore.saveLoginCallerActivity(act);

    // The locally stored device-used flag skips the server query and goes straight to the login
    // flow.
    if (Utility.isDeviceUsed()) {
      PPCore.getInstance().setUsedDevice(true);
      PPLog.d("pplus_login", "will be autoLogin()");
      UIHelper.loginFlow();
      return;
    }

    PPLog.d("pplus_login", "getDeviceUsed");
    // Only an unknown device reaches the server query; loginProcess(act, deviceUsed) then decides
    // between the restore dialog and loginFlow().
    PPCore.getInstance().getDeviceUsed(new PPControllerCallBack() {
      public void onSuccess(DeviceUsed deviceUsed) {
        loginProcess(act, deviceUsed);
      }

      public void onFail(Throwable error) {
        PPLog.e("pplus_login", error.getMessage());
        JSONManager.invokeOnLoginFail(error);
      }
    });
  }

  /**
   * Returns false only for a null activity, and then no view-close event is sent; true means the
   * banner request started, not that a banner was shown.
   */
  public final boolean _openPromotionBanner(final Activity act, final String payloadOfDashboard) {
    if (act == null) {
      PPLog.d("pplus", "act is null in openPromotionBanner");
      return false;
    }
    PPCallback callback = new PPImpl.CallbackForPromotionBanner(act, payloadOfDashboard);
    
    // The extra payload sent with the request is whatever Utility last stored, set by the
    // three-argument openPromotionBanner().
    PPCore.getInstance().listPromotionBanners(callback,
        Utility.getPromotionBannerPayload());
    return true;
  }

  /**
   * Public counterpart of autoLoginExternal(): same save, same success steps including the welcome
   * toast, and the same failure report.
   */
  public void autoLogin(Activity act) {

    LoginControllerDataStore.saveLoginCallerActivity(act);

    PPCore.getInstance().autoLogin(new PPControllerCallBack() {

      @Override
      public void onSuccess(Member loginMember, Map<String, Object> loginMap, boolean isNewSession) {
        loginProcess();
        welcomeToast();
        JSONManager.invokeOnLogin();
      }

      @Override
      public void onFail(Throwable error) {
        PPLog.w(error.getMessage());
        JSONManager.invokeOnLoginFail(error);
      }
    }, UIHelper.getSDKVersion());
  }


  /**
   * Hooks for the login screens to report their outcome to the host through JSONManager.
   */
  public void callDelegateLoginFail(Throwable error) {
    JSONManager.invokeOnLoginFail(error);
  }

  public void callDelegateLoginCancel() {
    JSONManager.invokeOnLoginFailByCancel();
  }


  /**
   * Unlike autoLogin(), this success path runs the post-login steps but shows no welcome toast.
   */
  public void callDelegateLoginSuccess() {
    loginProcess();
    JSONManager.invokeOnLogin();
  }

  public void cancelAlarm(int alarmId) {
    Utility.cancelAlarm(alarmId);
  }

  /**
   * Changes the orientation on the config object PPCore holds now; any exception, for example
   * before PPCore is ready, is ignored.
   */
  public void changeOrientation(PPConfig.ScreenOrientation orientation) {
    try {
      PPCore.getInstance().getConfig().optionalConfig.screenOrientation = orientation;
    } catch (Exception e) {
    }
  }

  public void checkDeviceContacts(Activity act) {
    CheckDeviceContacts.run(act);
  }

  public int checkNetworkStatus() {
    return Utility.checkNetworkStatus();
  }

  public boolean checkSMSEnable(Activity act) {
    return Utility.checkSMSEnabled(act);
  }

  /**
   * Registration with GCM: an empty sender id stops here; otherwise the device and manifest are
   * checked, a missing registration id starts registration, and an existing id is sent to the push
   * server again.
   */
  public void doGCMService(Context ctx) {
    if (TextUtils.isEmpty(PPCore.getInstance().getConfig().optionalConfig.gcmSenderId)) {
      Log.v("pplus", "GCM: if you want use GCM, set Sender ID");
      return;
    }

    try {
      GCMRegistrar.checkDevice(ctx);
      GCMRegistrar.checkManifest(ctx);

      final String regId = GCMRegistrar.getRegistrationId(ctx);

      PPLog.d("pplus", "reg ID." + regId);

      if (regId.equals("")) {
        // Register with GCM
        GCMRegistrar.register(ctx, PPCore.getInstance().getConfig().optionalConfig.gcmSenderId);
      } else {
        Log.v("pplus", "GCM: Already registered : " + regId);

        // Passes a no-op callback, so the default callback in registerDeviceTokenToPushServer,
        // which shows the welcome toast, is not used on this path.
        registerDeviceTokenToPushServer(GCMRegistrar.getRegistrationId(ctx),
            new ApiCallback<RegisterTokenResult>() {
              @Override
              public void onSuccess(RegisterTokenResult apiReturnValue) {}

              @Override
              public void onError(Throwable e) {}
            });
      }
    } catch (UnsupportedOperationException e) {
      Log.v("pplus", "GCM: Check Device");
    } catch (IllegalStateException e) {
      Log.v("pplus", "GCM: Check Manifest");
    } catch (Throwable e) {
      Log.v("pplus", "GCM: do you include GCM jar to the project classpath?");
    }

  }

  /**
   * The returned long comes from PPCore. Progress updates arrive through onSuccess(int) and are
   * reported as export-contacts progress; the final result and failures go to the given callback
   * through JSONManager.
   */
  public long exportContacts(final PPCallback callback) {
    return PPCore.getInstance().exportContacts(new PPStatusCallback() {
      @Override
      public void onSuccess(int progress) {
        JSONManager.invokeOnProgress(Constants.PP_API_EXPORT_CONTACTS, progress);
      }

      @Override
      public void onSuccess(Object result) {
        JSONManager.invokeOnExportContacts(result, callback);
      }

      @Override
      public void onFail(Throwable error) {
        JSONManager.invokeOnExportContactsFail(error, callback);
      }
    });
  }

  /**
   * A null id is ignored, and a PPCore that is not ready (IllegalStateException) only logs. Google
   * Play purchases are finished through ggFinishPurchase, TSTORE and OLLEHMARKET drop the stored
   * transaction, and other stores do nothing.
   */
  @Override
  public void finishPurchase(String transactionID) {
    PPLog.w("pplus", "called finishPurchase : " + transactionID);
    if (transactionID == null) return;

    PPConfig.PG pg = null;
    try {
      pg = PPCore.getInstance().getConfig().optionalConfig.pg;
    } catch (IllegalStateException e) {
      PPLog.w("pplus", "PPCore is null");
      return;
    }
    switch (pg) {
      case GOOGLEPLAY:
        Utility.ggFinishPurchase(transactionID);
        break;
      case TSTORE:
      case OLLEHMARKET:
        Utility.removeTransaction(transactionID);
        break;
      default:
        break;
    }
  }

  /**
   * Concatenates the nanoTime digits and a random integer from 0 to 999 with no separator; for
   * example, nanoTime 123456789 and random 42 give "12345678942".
   */
  public String generateTransactionID() {
    String transatctionID = "" + System.nanoTime() + (int) (Math.random() * 1000);
    return transatctionID;
  }

  public Bitmap getContactsProfileImage(String mempbrId) {
    return PPCore.getInstance().getContactsProfileImage(mempbrId);
  }

  public PPDelegate getDelegate() {
    return delegate;
  }

  @Override
  public String getGcmRegistrationId() {
    Context ctx = PPCore.getInstance().getCtx();
    return GCMRegistrar.getRegistrationId(ctx);
  }

  /**
   * Keys are matched case-insensitively: "udid", "imei" and "phone"; a null, empty or other key
   * returns null.
   */
  public String getInfoFromDevice(String info) {
    if (info == null || TextUtils.isEmpty(info)) return null;

    String infoString = null;
    if (info.equalsIgnoreCase("udid")) {
      infoString = PPCore.getInstance().getUdid();
    } else if (info.equalsIgnoreCase("imei")) {
      infoString = PPCore.getInstance().getTelephonyDeviceId();
    } else if (info.equalsIgnoreCase("phone")) {
      infoString = PPCore.getInstance().getPhoneNumber();
    }
    return infoString;
  }

  public String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  public void getProfile(String accessCode, PPCallback callback) {
    Utility.getProfile(accessCode, callback);
  }

  @Override
  public void getProfileAll(PPCallback callback) {
    Utility.getProfileAll(callback);
  }

  public Map<String, Object> getPurchaseInitMap() {
    return purchaseInitMap;
  }
  
  /**
   * With no locally stored choice, push is treated as allowed.
   */
  public boolean getPushAllow() {
    Boolean pushAllow = Utility.getLocalPushAllow();
    
    if (pushAllow != null) return pushAllow;
    return true;
  }

  /**
   * Uses the raw offset, which leaves out daylight saving. For example, UTC+9 gives 32400000 ms,
   * returned as "32400". The hours in the log use integer division, so UTC+5:30 shows 5.
   */
  public String getTimeZoneOffset() {
    TimeZone tm = TimeZone.getDefault();
    PPLog.d("pplus", "[getTimeZoneOffset] timezone:" + tm.getDisplayName() + ",offset(in seconds):"
        + tm.getRawOffset() / 1000 + ",offset(in hours):" + tm.getRawOffset() / 1000 / 3600);
    return Long.toString(tm.getRawOffset() / 1000);
  }

  /**
   * Replaces the whole map, so store ids put in by an earlier setProperties() call are lost unless
   * this map repeats them.
   */
  public void initializePurchase(Map<String, Object> purchaseInitMap) {
    this.purchaseInitMap = purchaseInitMap;
  }

  public boolean isLogin() {
    return PPCore.getInstance().isLoggedIn();
  }

  /**
   * While a login callback is pending, a second call returns without any callback; otherwise the
   * callback is stored and the inspection check leads on to _login().
   */
  public void login(final Activity act, final PPCallback callback) {
    if (CallbackManager.inUse(CallbackManager.LOGIN)) {
      return;
    }
    CallbackManager.put(CallbackManager.LOGIN, callback);
    checkInspection(act, true, null);
  }

  public void logout(final PPCallback callback) {
    Utility.logout(callback);
  }

  /**
   * Returns false without notifying the host when nobody is logged in. Otherwise it resets the
   * orientation and opens the achievement screen in white-label mode, clearing activities above an
   * existing copy.
   */
  public boolean openAchievement(final Activity act) {
    if (!PPCore.getInstance().isLoggedIn()) {
      return false;
    }
    dashboardAPIalled = true;

    UIHelper.resetScreenOrientation();

    Intent intent = new Intent(act, PPAchievementMain.class);
    intent.putExtra("APP_ID", PPCore.getInstance().getConfig().appId);
    intent.putExtra("WHITELABEL", true);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    act.startActivity(intent);

    return true;
  }


  public boolean openCustomerCenter(final Activity act) {
    Intent intent = new Intent(act, PPCustomerCenter.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    act.startActivity(intent);
    return true;
  }

  /**
   * Requires a login like the other dashboard openers; the screen itself is opened by UIHelper.
   */
  public boolean openDashboard(final Activity act, final int tabIndex) {
    if (!PPCore.getInstance().isLoggedIn()) {
      return false;
    }
    dashboardAPIalled = true;
    UIHelper.openDashboard(act);
    return true;
  }

  public void openFriendBlock(final Context ctx) {
    UIHelper.openFriendBlock(ctx);
  }

  public boolean openLeaderboard(final Activity act) {
    if (!PPCore.getInstance().isLoggedIn()) {
      return false;
    }
    dashboardAPIalled = true;
    UIHelper.resetScreenOrientation();

    Intent intent = new Intent(act, PPLeaderBoardList.class);
    intent.putExtra("APP_ID", PPCore.getInstance().getConfig().appId);
    intent.putExtra("WHITELABEL", true);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    act.startActivity(intent);
    return true;
  }

  /**
   * Starts from the application context, which Android allows only with FLAG_ACTIVITY_NEW_TASK.
   * Unlike openLeaderboard(), it neither sets dashboardAPIalled nor resets the orientation.
   */
  public boolean openLeaderboardDetail(final Activity act, final long leaderboardSrl) {
    if (!PPCore.getInstance().isLoggedIn()) {
      return false;
    }

    Intent intent = new Intent(act, PPLeaderBoard.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("APP_ID", PPCore.getInstance().getConfig().appId);
    intent.putExtra("BOARD_SRL", leaderboardSrl);
    intent.putExtra("WHITELABEL", true);

    act.getApplicationContext().startActivity(intent);

    return true;
  }

  /**
   * Opens the approval screen with state "custom"; no login check is made here.
   */
  public void openMemberApprove(final Activity act) {
    Intent intent = new Intent(act, PPMemberApprove.class);
    intent.putExtra("state", "custom");
    act.startActivity(intent);
  }

  /**
   * The account-merge flow fails with API_ERR_CONDITION when nobody is logged in, or, after an
   * alert, when the member is already non-anonymous. Otherwise it fetches auth info and opens
   * PPMemberMerge with it.
   */
  public void openMergeToPmangID(final Activity act) {

    if (!PPCore.getInstance().isLoggedIn()) {

      ApiFailException error = new ApiFailException(ErrorCode.API_ERR_CONDITION.code,
          ErrorCode.API_ERR_CONDITION.name(), null, "");
      JSONManager.invokeOnLoginFail(error);
      return;
    }

    if (PPCore.getInstance().getLoginMember().getAnonymousYn() == YN.N) {

      ApiFailException e =
          new ApiFailException(ErrorCode.API_ERR_CONDITION.code,
              ErrorCode.API_ERR_CONDITION.name(), null, "");
      String message = act.getString(R.string.pp_pmang_error_msg_already_pmang_loggedin);
      UIHelper.showAlertDialogInvokeLoginFail(act, e, message);
      return;
    }

    PPCore.getInstance().requireAuthInfo(new PPControllerCallBack() {
      @Override
      public void onSuccess(Map<String, Object> authInfoMap) {
        Intent intent = new Intent(act, PPMemberMerge.class);
        intent.putExtra(UIHelper.BUNDLE_KEY_MERGE_AUTH_INFO, (AuthInfo) authInfoMap.get("auth_info"));
        // "apicall" tells the merge screen it was opened from this API and not from another
        // screen.
        intent.putExtra(UIHelper.BUNDLE_KEY_PREV_ACTIVITY, "apicall");
        act.startActivity(intent);
      }

      @Override
      public void onFail(Throwable error) {
        PPLog.e("pplus", error.getMessage());
        JSONManager.invokeOnLoginFail(error);
      }
    });
  }

  /**
   * Without a login it only logs, and the callback is never called; a pending profile request
   * makes later calls return silently.
   */
  public void openProfile(final Context ctx, String mbrId, PPCallback callback) {
    if (!PPCore.getInstance().isLoggedIn()) {
      PPLog.e("pplus", "you should log in brareno first, to call PP api");
      return;
    }

    if (!CallbackManager.inUse(CallbackManager.OPEN_PROFILE)) {
      CallbackManager.put(CallbackManager.OPEN_PROFILE, callback);
      UIHelper.openProfile(ctx, mbrId, callback);
    }
  }

  /**
   * Does not set the extra info, so the banner request reuses whatever payload Utility stored
   * last.
   */
  @Deprecated
  public boolean openPromotionBanner(final Activity act, final String payloadOfDashboard) {
    checkInspection(act, false, payloadOfDashboard);
    return true;
  }

  public boolean openPromotionBanner(final Activity act, final String payloadOfPromotionBanner,
      final String extraInfo) {
    Utility.setPromotionBannerPayload(extraInfo);
    checkInspection(act, false, payloadOfPromotionBanner);
    return true;
  }

  public void openTermsAndPolicy(final Activity act) {
    UIHelper.resetScreenOrientation();
    act.startActivity(new Intent(act, PPTermsAndPolicy.class));
  }

  /**
   * Purchases default to firstPayYN = false.
   */
  public boolean purchase(Activity act, String inAppId) {
    boolean firstPayYN = false;
    return this.purchase(act, inAppId, firstPayYN);
  }

  /**
   * Without a login it logs and returns false; otherwise PPPurchaseActivity handles the purchase
   * and reports the result.
   */
  public boolean purchase(Activity act, String inAppId, boolean firstPayYN) {
    if (!PPCore.getInstance().isLoggedIn()) {
      PPLog.e("pplus", "you should log in brareno first, to call PP api");
      return false;
    }

    Intent intent = new Intent(act, PPPurchaseActivity.class);
    intent.putExtra("INAPP_ID", inAppId);
    intent.putExtra("FIRST_PAY_YN", firstPayYN);
    act.startActivity(intent);
    return true;
  }

  @Override
  public void registerAlarm(int interval, long delay, String payload) {
    Utility.registerAlarm(interval, delay, payload);
  }

  /**
   * A null callback is replaced by a default one that shows the welcome toast after a successful
   * registration while logged in. On error it logs the ApiFailException code, or the error itself
   * for any other failure.
   */
  public void registerDeviceTokenToPushServer(String deviceToken,
      ApiCallback<RegisterTokenResult> callback) {
    if (callback == null) {
      callback = new ApiCallback<RegisterTokenResult>() {
        public void onSuccess(RegisterTokenResult result) {
          if (PPCore.getInstance().isLoggedIn()) {
            PPImpl.this.welcomeToast();
          }
        }

        public void onError(Throwable error) {
          PPLog.w("[registerDeviceTokenToPushServer] error."
              + (error instanceof ApiFailException ? ((ApiFailException) error).code() : error));
        }
      };
    }

    PPCore.getInstance().registerC2DM(deviceToken, callback);
  }

  /**
   * The parameter JSON string becomes a map; RequestCallback then shapes the reply and handles
   * login retries and forced logout.
   */
  @Override
  public void request(String command, String parameterJSON, String payload, boolean loginRequired,
      String loginLevel, PPCallback callback) {

    Map<String, Object> paramMap = Utility.convertJSONStrimg(parameterJSON);

    PPControllerCallBackForRequest cb =
        new PPImpl.RequestCallback(command, loginLevel, callback);
    PPCore.getInstance()
        .request(command, paramMap, payload, loginRequired, loginLevel, cb);
  }

  /**
   * Works only on non-REAL servers or in forced debug mode; the publisher-policy agreement is
   * cleared before PPCore resets the device.
   */
  public void resetDevice() {

    PPConfig.ApiServer currServer = PPCore.getInstance().getConfig().targetServer;

    if ((currServer != PPConfig.ApiServer.REAL && currServer != PPConfig.ApiServer.REAL_GLOBAL)
        || PPLog.checkForcedDebugMode()) {
      Utility.setAgreePublisherPolicy(false);
      PPCore.getInstance().resetDevice();
    }
  }
  
  public void retrieveUnfinishedPurchaseItemCount() {
    Utility.checkUnfinishedTransactionItemCount();
  }
  
  public void retryUnfinishedPurchase() {
    Utility.checkUnfinishedTransaction();
  }
  
  public void reviveAlarm() {
    Utility.reviveAlarm();
  }

  /**
   * A null activity or receiver, or a pending invitation, returns without calling the callback.
   */
  public void sendInvitation(final Activity act, final String title, final String content,
      final String receiver, boolean showUI, final PPCallback callback) {
    if (act == null || receiver == null) {
      return;
    }

    // The slot is taken before Utility.sendInvitation runs, so a repeated call during a pending
    // invitation returns silently.
    if (CallbackManager.inUse(CallbackManager.SEND_INVITATION)) {
      return;
    }
    CallbackManager.put(CallbackManager.SEND_INVITATION, callback);
    Utility.sendInvitation(act, receiver, title, content, showUI);
  }

  /**
   * The same delegate also becomes PPCore's status listener, so both receive status updates.
   */
  public void setMainDelegate(PPDelegate delegate) {
    this.delegate = delegate;
    PPCore.getInstance().setStatusListener(delegate);
  }

  /**
   * Each value goes through Utility.checkEnumProperties by key; setPropertiesToCore then casts
   * these values to enum types such as PPConfig.ApiServer. Malformed JSON is logged, and keys read
   * before the error are still applied.
   */
  public void setProperties(String json) {
    Map<String, Object> pMap = new HashMap<String, Object>();
    try {

      JSONObject obj = new JSONObject(json);
      Object v = null;
      for (Iterator i = obj.keys(); i.hasNext();) {
        String key = (String) i.next();
        v = obj.get(key);
        pMap.put(key, Utility.checkEnumProperties(key, v));
      }
    } catch (JSONException e) {
      PPLog.e("setProperties exception : ", e);
    }

    // The manifest check runs before the config is applied, so a bad receiver setup throws before
    // anything changes.
    checkReferrerReceiver(pMap);
    setPropertiesToCore(pMap);

    UIHelper.resetScreenOrientation();

    // Queued after the 300 ms runnable posted in setPropertiesToCore on the same handler with the
    // same delay, so the HTTPS switch runs before the host is told the properties are set.
    PPCore.getInstance().getHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        JSONManager.invokeOnSetPropertyFinished(null);
      }
    }, 300);
  }

  /**
   * Starts from the current config values and overrides only the keys present, then installs a new
   * PPConfig. The OptionalConfig object is changed in place, so the old config sees those changes
   * too.
   */
  public void setPropertiesToCore(Map<String, Object> properties) {

    PPConfig config = PPCore.getInstance().getConfig();

    long appId = config.appId;
    String appKey = config.appKey;
    String appSecret = config.appSecret;
    PPConfig.ApiServer targetServer = config.targetServer;
    boolean adultAuthRequired = config.adultAuthRequired;

    // "app_id" must hold an Integer even though appId is a long; each present key must hold the
    // type its cast expects.
    if (properties.containsKey("app_id")) appId = (Integer) (properties.get("app_id"));
    if (properties.containsKey("app_key")) appKey = (String) (properties.get("app_key"));
    if (properties.containsKey("app_secret")) appSecret =
        (String) (properties.get("app_secret"));
    if (properties.containsKey("target_server")) targetServer =
        (PPConfig.ApiServer) properties.get("target_server");
    if (properties.containsKey("require_age_verification")) adultAuthRequired =
        (Boolean) properties.get("require_age_verification");
    PPConfig.OptionalConfig optionalConfig = config.optionalConfig;
    if (properties.containsKey("log_level")) optionalConfig.logLevel =
        (LogLevel) properties.get("log_level");
    // SENSOR_LANDSCAPE exists only from API level 9, so older devices fall back to LANDSCAPE.
    if (properties.containsKey("android_screen_orientation")) {
      optionalConfig.screenOrientation =
          (PPConfig.ScreenOrientation) properties.get("android_screen_orientation");
      if (optionalConfig.screenOrientation == PPConfig.ScreenOrientation.SENSOR_LANDSCAPE
          && Build.VERSION.SDK_INT < 9)
        optionalConfig.screenOrientation = PPConfig.ScreenOrientation.LANDSCAPE;
    }
    // The customer-center orientation follows the screen orientation unless given explicitly. For
    // example, SENSOR_LANDSCAPE on API 8 with no csboard key makes both LANDSCAPE.
    if (properties.containsKey("android_csboard_orientation")) {
      optionalConfig.csboardOrientation = (PPConfig.ScreenOrientation) properties.get("android_csboard_orientation");
      if(optionalConfig.csboardOrientation == PPConfig.ScreenOrientation.SENSOR_LANDSCAPE &&
          Build.VERSION.SDK_INT < 9){
        optionalConfig.csboardOrientation = PPConfig.ScreenOrientation.LANDSCAPE;
      }
    } else if (properties.containsKey("android_screen_orientation")) {
      optionalConfig.csboardOrientation = optionalConfig.screenOrientation;
    }
    if (properties.containsKey("android_gcm_sender_id")) {
      optionalConfig.gcmSenderId = (String) properties.get("android_gcm_sender_id");
    }
    if (properties.containsKey("android_target_market")) {
      optionalConfig.pg = (PPConfig.PG) properties.get("android_target_market");
    }

    // Store application ids go into purchaseInitMap, not into the config.
    if (properties.containsKey("android_tstore_application_id")) {
      this.purchaseInitMap.put("android_tstore_application_id",
          properties.get("android_tstore_application_id"));
    }
    if (properties.containsKey("android_olleh_application_id")) {
      this.purchaseInitMap.put("android_olleh_application_id",
          properties.get("android_olleh_application_id"));
    }
    if (properties.containsKey("android_oz_application_id")) {
      this.purchaseInitMap.put("android_oz_application_id",
          properties.get("android_oz_application_id"));
    }
    if (properties.containsKey("request_timeout")) {
      PPCore.setRequestTimeout((Integer) properties.get("request_timeout"));
    }
    if (properties.containsKey("display_sdk_version")) {
      UIHelper.displaySDKVersion((Boolean) properties.get("display_sdk_version"));
    }
    // An external session id set here makes _login() take the autoLoginExternal() path and
    // suppresses the welcome toast.
    if (properties.containsKey("external_platform_session_id")) {
      PPCore.getInstance().setExternalSessionId((String) properties.get("external_platform_session_id"));
    }
    if (properties.containsKey("external_platform_code")) {
      PPCore.getInstance().setExternalPlatformCode((PlatformCode)properties.get("external_platform_code"));
    }
    if (properties.containsKey("extra_session_info")) {
      PPCore.getInstance().setSessionExtraString((String) properties.get("extra_session_info"));
    }
    if (properties.containsKey("android_check_crack_tools")) {
      optionalConfig.checkCrackTools = (Boolean)properties.get("android_check_crack_tools");
    }
    if (properties.containsKey("android_use_retry_unfinished_purchase_onlogin")) {
      optionalConfig.useRetryUnfinishedPurchaseOnlogin = (Boolean)properties.get("android_use_retry_unfinished_purchase_onlogin");
    }
    if (properties.containsKey("enable_camera_gallery_profile")) {
      enableCameraGalleryProfile = (Boolean)properties.get("enable_camera_gallery_profile");
    }
    
    if (properties.containsKey("develop_env_server_host")) optionalConfig.developEnvServerHost = (String) properties.get("develop_env_server_host");
    if (properties.containsKey("develop_env_server_port")) optionalConfig.developEnvServerPort = (Integer) properties.get("develop_env_server_port");
    if (properties.containsKey("develop_env_server_urlprefix")) optionalConfig.developEnvUrlPrefix = (String) properties.get("develop_env_server_urlprefix");

    // The new config carries the merged values and the OptionalConfig changed above; PPCore uses
    // it from here on.
    config = new PPConfig(appId, appKey, appSecret, targetServer, adultAuthRequired, optionalConfig);

    PPCore.getInstance().setConfig(config);

    // HTTPS is switched on 300 ms later, and only for REAL_GLOBAL; the shown code only ever sets
    // the flag to true.
    final PPConfig.ApiServer server = targetServer;
    PPCore.getInstance().getHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (server == PPConfig.ApiServer.REAL_GLOBAL) PPConfig.httpsEnable = true;
      }
    }, 300);

    // Logs one compact line built from the SDK version with spaces and dots removed, the server
    // name and the log level.
    Log.d("pplus", "135A"
        + UIHelper.getSDKVersion().replace(" ", "").replace(".", "") + targetServer.name()
        + optionalConfig.logLevel + "ED");

    // Each call schedules another crack-tool check 5 s later, using PPCore's context and handler.
    PPCore.getInstance().getHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        checkCrackApps(PPCore.getInstance().getCtx(), PPCore.getInstance().getHandler());
      }
    }, 5000);
  }
  
  /**
   * Saved locally first, so getPushAllow() reflects the choice even if the server call fails; the
   * server result reaches the host through CallbackForPushAllow.
   */
  public void setPushAllow(Boolean isAllow) {
    PPLog.d("setPushAllow " + isAllow.toString());
    
    Utility.saveLocalPushAllow(isAllow);
    PPCore.getInstance().setPushAllow(new PPImpl.CallbackForPushAllow(), isAllow);
  }

  /**
   * A null activity or a pending share returns without calling the callback; the slot is taken
   * before the share starts.
   */
  public void shareInvitation(final Activity act, boolean requiredCallback, final PPCallback callback) {
    if (act == null) {
      return;
    }
    if (CallbackManager.inUse(CallbackManager.SHARE_INVITATION)) {
      return;
    }
    CallbackManager.put(CallbackManager.SHARE_INVITATION, callback);
    Utility.shareInvitation(act, requiredCallback);
  }

  /**
   * Builds a custom top-of-screen toast from the welcome layout. On non-REAL servers the text is
   * prefixed with the server and app id; for example, QA, app id 1 and message "Hi" give "[QA, 1]
   * Hi".
   */
  public void showToast(ExtendedToastInfo toastInfo) {

    Context context = PPCore.getInstance().getCtx();
    LayoutInflater inflater = LayoutInflater.from(context);
    View toastRoot = inflater.inflate(R.layout.pp_noti_welcome, null);

    TextView msgText = ((TextView) toastRoot.findViewById(R.id.pp_noti_welcome_text));

    // for displaying [TARGET_MODE, API_SERVER] at the beginning.
    PPConfig.ApiServer targetServer = PPCore.getInstance().getConfig().targetServer;
    if (targetServer == PPConfig.ApiServer.REAL || targetServer == PPConfig.ApiServer.REAL_GLOBAL) {
      msgText.setText(toastInfo.msg);
    } else {
      msgText.setText("[" + targetServer.name() + ", "
          + PPCore.getInstance().getConfig().appId + "] " + toastInfo.msg);
    }

    // The resource image is set first so the toast has a picture if the download fails or cannot
    // be decoded.
    final ImageView profileImg = ((ImageView) toastRoot.findViewById(R.id.pp_noti_welcome_img));
    Drawable imgSrc = context.getResources().getDrawable(toastInfo.imgRes);
    profileImg.setImageDrawable(imgSrc);

    final Toast toast = new Toast(context);
    toast.setGravity(Gravity.TOP, 0, 0);
    toast.setDuration(Toast.LENGTH_SHORT);
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(toastRoot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    int pdPx = PPCore.getInstance().getCtx().getResources().getDimensionPixelSize(R.dimen.pp_noti_side_padding);
    int ptPx = PPCore.getInstance().getCtx().getResources().getDimensionPixelSize(R.dimen.pp_noti_top_padding);
    layout.setPadding(pdPx,ptPx,pdPx,0);
    toast.setView(layout);

    if (toastInfo.imgUrl != null) {
      // onSuccess and onFail show the toast; onMemoryCacheFound only swaps the image, leaving the
      // showing to those callbacks.
      ImageGetter.getImage(new ImageGetterCallback() {
        @Override
        public void onSuccess(byte[] bytes) {
          Bitmap decodedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
          if (decodedBitmap != null) {
            profileImg.setImageBitmap(decodedBitmap);
          } // else use default drawable image

          toast.show();
        }

        @Override
        public void onMemoryCacheFound(byte[] bytes) {
          Bitmap decodedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
          if (decodedBitmap != null) {
            profileImg.setImageBitmap(decodedBitmap);
          } // else use default drawable image
        }

        @Override
        public void onFail(int resultCode) {
          // just show toast using default image.
          toast.show();
        }
      }, toastInfo.imgUrl, true);
    } else {
      // just show toast using default image.
      toast.show();
    }
  }

  /**
   * Start GCM service
   * 
   * @param ctx
   */
  public void startGCMService(Context ctx) {
    // Without a sender id no GCM work is done.
    if (TextUtils.isEmpty(PPCore.getInstance().getConfig().optionalConfig.gcmSenderId)) {
      Log.v("pplus", "GCM: senderID is null");
      return;
    }

    // On SDK 15 or lower, GCM is skipped unless at least one account of type "com.google" is on
    // the device.
    if (Build.VERSION.SDK_INT <= 15) {
      AccountManager am = AccountManager.get(ctx);
      Account[] accArr = am.getAccounts();
      boolean isGoogleAcc = false;

      for (Account acc : accArr) {
        if (acc.type.equalsIgnoreCase("com.google")) {
          isGoogleAcc = true;
          break;
        }
      }
      if (!isGoogleAcc) {
        Log.v("pplus", "GCM: this device is not set google account");
        return;
      }
    }

    doGCMService(ctx);
  }

  @Override
  public void vibrate(long second) {
    Utility.vibrate(second);
  }

  public void vibrateCancel() {
    Utility.vibrateCancel();
  }

  @Override
  public void vibratePattern(long[] pattern, int repeat) {
    Utility.vibratePattern(pattern, repeat);
  }

  /**
   * Shows the welcome toast with the member's nickname and profile image, but only for logins
   * without an external platform session id.
   */
  public void welcomeToast() {
    Member loginMember = PPCore.getInstance().getLoginMember();

    // no welcome toast when logged in with an external platform session id
    if (PPCore.getInstance().getExternalSessionId() == null) {
      ExtendedToastInfo toastInfo = new ExtendedToastInfo(R.drawable.pp_user_icon_small,
          PPCore
              .getInstance()
              .getCtx()
              .getString(R.string.pp_login_success,
                  PPCore.getInstance().getLoginMember().getNickname()), loginMember.getProfileImgUrl(),
          true);
      showToast(toastInfo);
    }
  }

  /**
   * Result of the inspection check: a Boolean true means inspection time, and any other result
   * counts as none. A failure continues as if there were no inspection, so login or the banner is
   * not blocked.
   */
  private class CallbackForCheckInspection implements PPCallback {
    Activity act;
    boolean loginFirst;
    String payloadOfDashboard;
    
    
    CallbackForCheckInspection(Activity act, boolean loginFirst, String payloadOfDashboard) {
      this.act = act;
      this.loginFirst = loginFirst;
      this.payloadOfDashboard = payloadOfDashboard;
    }

    @Override
    public void onSuccess(Object result) {
      boolean isInspectionTime = false;

      if (result instanceof Boolean) {
        isInspectionTime = (Boolean)result;
      }
      
      // The InformForInspectionTime constructor does all the work: it shows the notice or
      // continues at once.
      new InformForInspectionTime(isInspectionTime, act, loginFirst,
          payloadOfDashboard);
    }

    @Override
    public void onFail(Throwable error) {
      if (BuildConfig.DEBUG) {
        PPLog.e("pplus", error.getMessage());
      }
      doActionByCheckInspection(act, loginFirst, payloadOfDashboard);
    }
  }
  
  /**
   * Stops at the first listed package that is installed. If none is installed it returns quietly;
   * otherwise a reinstall message, prefixed on non-REAL servers, is shown 5 s later, and only if
   * someone is then logged in.
   */
  private class CallbackForCrackTools implements PPCallback {
    Context ctx;
    Handler persistentHandler;

    CallbackForCrackTools(final Context ctx,
        final Handler persistentHandler) {
      this.ctx = ctx;
      this.persistentHandler = persistentHandler;
    }

    @Override
    public void onSuccess(Object obj) {
      // The result is expected to be a List of CrackApp; a failure of the list request is ignored.
      List<CrackApp> apkList = (List<CrackApp>) obj;
      String resultMessage;
      boolean result = false;

        final Iterator<CrackApp> iter = apkList.iterator();

        while (iter.hasNext()) {
          CrackApp app = iter.next();
          result = Utility.checkAppInstalled(app.androidPackageName);
          if (result == true) break;
        }

        if (result == true) {
          PPConfig.ApiServer targetServer = PPCore.getInstance().getConfig().targetServer;
          resultMessage = ((PPConfig.ApiServer.REAL == targetServer
              || PPConfig.ApiServer.REAL_GLOBAL == targetServer) ? "" : "[CheckCrackTools]");
          resultMessage += ResourceUtil.getStringResource(ctx, "pp_game_reinstall");
        } else {
          return;
        }

        final String txt1 = resultMessage;

        persistentHandler.postDelayed(new Runnable() {

          @Override
          public void run() {
            if (PPCore.getInstance().isLoggedIn()) {
              Toast.makeText(ctx, txt1, Toast.LENGTH_LONG).show();
            }
          }

        }, 5000);
    }

    @Override
    public void onFail(Throwable error) {

    }
  }
  
  /**
   * A null result map or a failure counts as no banner, so the view still closes with code 1 and
   * the host goes on.
   */
  private class CallbackForPromotionBanner implements PPCallback {
    Activity act;
    String payloadOfDashboard;
    
    CallbackForPromotionBanner(Activity act, String payloadOfDashboard) {
      this.act = act;
      this.payloadOfDashboard = payloadOfDashboard;
    }
    
    @Override
    public void onSuccess(Object obj) {
      // A null result map gives a null banner list, which processPromotionBanner reports as a
      // closed view.
      Map<String, Object> param = (Map<String, Object>) obj;

      List<AppBanner> appBanners = param == null ? null : (List<AppBanner>)param.get(Constants.API_RESULT);
      processPromotionBanner(act, appBanners, payloadOfDashboard);
    }

    @Override
    public void onFail(Throwable error) {
      if (BuildConfig.DEBUG) {
        PPLog.w("[openPromotionBanner]. ApiFailException. " + error.getMessage());
      }
      // A failed request also closes the view with code 1, so the host goes on either way.
      JSONManager.invokeOnViewClose(1);
    }

  }
  
  /**
   * Reports to the host when the server has stored the push choice: success passes null, failure
   * passes a map with the message and, for ApiFailException, the code.
   */
  private class CallbackForPushAllow implements PPCallback {

    @Override
    public void onSuccess(Object result) {
      JSONManager.invokeOnSetPushAllowFinished(null);
    }

    /**
     * An error code is added only when the error is an ApiFailException.
     */
    @Override
    public void onFail(Throwable error) {
      if (BuildConfig.DEBUG) {
        PPLog.e("invokeOnSetPushAllowFinished" + error.toString());
      }
      // error_message is always filled, even when there is no error code.
      Map<String, Object> error_data = new HashMap<String, Object>();
      if (error instanceof ApiFailException) {
        error_data.put("error_code", ((ApiFailException) error).code());
      }
      error_data.put("error_message", error.getMessage());
      JSONManager.invokeOnSetPushAllowFinished(error_data);
    } 
  }


  /**
   * Shows the validation notice when needNotify is true and continues only after it is confirmed;
   * otherwise it continues at once.
   */
  private class InformForInspectionTime {
    public InformForInspectionTime(boolean needNotify, Activity act, boolean loginFirst,
        String payloadOfDashboard) {
      if (needNotify) {
        Utility.makeAlertDiag(act, act.getString(R.string.pp_api_err_validation),
            act.getString(R.string.pp_confirm), new InformCallback(act, loginFirst,
                payloadOfDashboard)).show();
      } else {
        doActionByCheckInspection(act, loginFirst, payloadOfDashboard);
      }
    }
  }
  
  /**
   * Dismisses the notice before continuing, so the next screen does not open under an open dialog.
   */
  private class InformCallback implements DialogInterface.OnClickListener {
    Activity act;
    boolean loginFirst;
    String payloadOfDashboard;
    
    public InformCallback(Activity act, boolean loginFirst, String payloadOfDashboard) {
      this.act = act;
      this.loginFirst = loginFirst;
      this.payloadOfDashboard = payloadOfDashboard;
    }

    public void onClick(DialogInterface dialog, int which) {

      dialog.dismiss();
      
      doActionByCheckInspection(act, loginFirst, payloadOfDashboard);
    }
  }
  
  /**
   * Turns a request's JSON reply into the map given to the host. A non-zero API code becomes a
   * failure, and a login-required failure may first trigger an auto login.
   */
  private class RequestCallback implements PPControllerCallBackForRequest {
    String command;
    PPCallback callback;
    String loginLevel;

    RequestCallback(String command, String loginLevel, PPCallback callback) {
      this.command = command;
      this.callback = callback;
      this.loginLevel = loginLevel;
    }

    public void onSuccess(JSONObject obj, boolean signin) {
      String resultCode = null;
      String resultMsg = null;

      Map<String, Object> retMap;
      try {
        // Both keys are needed: if result_msg is missing, the exception resets an already read
        // resultCode to null, and the else branch runs.
        resultCode = obj.getString("result_code");
        resultMsg = obj.getString("result_msg");
      } catch (JSONException e) {
        resultCode = null;
      }

      // A valid result code keeps only result_code and result_msg, plus receipt fields when the
      // item was already purchased; otherwise the whole object is converted and API_CODE and
      // API_MESSAGE are added.
      if (resultCode != null && !resultCode.equals("") && resultCode.length() > 0) {
        retMap = new HashMap<String, Object>();

        if (resultCode.equals(PPImpl.RESULT_OK_ALREADY_PURCHASED + "")) {

          // already purchased
          retMap.put("receipt_code", obj.optString("receipt_code"));
          String receiptInfo = obj.optString("receipt_info");
          if (receiptInfo != null && receiptInfo.length() > 0) {
            retMap.put("receipt_info", obj.optString("receipt_info"));
          }
        }
        retMap.put("result_code", resultCode);
        retMap.put("result_msg", resultMsg);
        PPLog.w("pplus", "[Purchase finished] result_code:" + retMap.get("result_code"));
        PPLog.w("pplus", "[Purchase finished] result_msg:" + retMap.get("result_msg"));
      } else {
        PPLog.w("pplus", "[request] success, but result code invalid");
        retMap = Utility.convertJSONtoMap(obj);

        if (obj != null) {
          retMap.put(Constants.API_CODE, obj.optString(Constants.API_CODE));
          retMap.put(Constants.API_MESSAGE, obj.optString(Constants.API_MESSAGE));
        }
      }

      // A non-empty, non-zero API code turns the reply into a failure; for example, "0" passes,
      // while "5" calls onFail with code 5.
      if (retMap.containsKey(Constants.API_CODE)
          && !TextUtils.isEmpty((String) retMap.get(Constants.API_CODE))) {
        int intErrCode = Integer.parseInt((String) retMap.get(Constants.API_CODE));

        if (intErrCode != 0) {
          onFail(new ApiFailException(intErrCode, (String) retMap.get(Constants.API_MESSAGE), null,
              "after confirmMap " + intErrCode));
          return;
        }
      }
      JSONObject payloadInfo = null;
      try {
        
        
        // A missing result_code makes parseInt throw NumberFormatException, and the map is then
        // passed on unchanged.
        int intResultCode = Integer.parseInt((String) retMap.get("result_code"));
        // For the game-auth code, payload info is built and result_msg is replaced by the resource
        // text for this command and code.
        if (intResultCode == PPImpl.RESULT_CODE_ERR_MOBILE_GAMEAUTH) {
          payloadInfo =
              Utility.getPayloadInfoForMobileGameAuth(command, payloadInfo, intResultCode);

          PPLog.e("[pplus]getConstantsInBrareNoSource:::"
              + ResourceUtil
                  .getConstantsInBrareNoSource(command, String.valueOf(intResultCode)));

          retMap.put("result_msg", ResourceUtil.getConstantsInBrareNoSource(command, String.valueOf(intResultCode)));
        } else if (intResultCode == 1339) {
          payloadInfo =
              Utility.getPayloadInfoForMobileGameAuth(command, payloadInfo, intResultCode);
          
          retMap.put("result_msg", ResourceUtil.getConstantsInBrareNoSource(command, String.valueOf(intResultCode)));
        }
        // payload_info is added only when payloadInfo is non-null; a null value throws here, and
        // the exception is ignored.
        try {
          retMap.put("payload_info", payloadInfo.toString());
        } catch (Exception e) {
        }
      } catch (NumberFormatException nfe) {
      } catch (Exception e) {
        PPLog.w("[Request callback.]" + e.getMessage());
      }

      // Every path that does not fail ends here, handing the map to the host callback.
      JSONManager.invokeOnRequest(retMap, this.callback);
    }

    public void onFail(final Throwable error) {
      if (BuildConfig.DEBUG) {
        PPLog.w("pplus", "Request fail : " + error.getMessage());
      }
      if (error instanceof ApiFailException) {
        ApiFailException e = (ApiFailException) error;

        // A login-required error from a call that asked for a login level triggers auto login. The
        // original error is still reported afterwards so the caller can re-issue the request. If a
        // member is already logged in, the error is reported at once.
        if (e.code().equals(ErrorCode.API_ERR_REQUEST_LOGIN.code) && this.loginLevel != null
            && this.loginLevel.length() > 0) {
          // If someone is already logged in, the auto login is skipped and the error is reported
          // below.
          if (!PPCore.getInstance().isLoggedIn()) {
            PPCore.getInstance().autoLogin(new PPControllerCallBack() {
              @Override
              public void onSuccess(Member loginMember, Map<String, Object> loginMap, boolean isNewSession) {
                loginProcess();
                welcomeToast();
                JSONManager.invokeOnLogin();
                // the original request failed, let the caller retry it
                JSONManager.invokeOnRequestFail(error, callback);
              }

              @Override
              public void onFail(Throwable loginError) {
                JSONManager.invokeOnRequestFail(loginError, callback);
              }
            }, UIHelper.getSDKVersion());
            return;
          }
        }

        // force logout of a withdrawn member
        if (e.code().equals(ErrorCode.API_ERR_UNREGISTER_ACCOUNT.code)) {
          // No callback is passed, so the logout is not reported separately; the error itself
          // still reaches the host below.
          Utility.logout(null);
        }
      }

      // Reached by every failure except the auto-login case, which reports from its own callbacks.
      JSONManager.invokeOnRequestFail(error, callback);
    }

  }
}
