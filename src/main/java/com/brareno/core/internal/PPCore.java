/*
 * Holds one process-wide instance, made by init and read through getInstance, that carries the
 * config, the RequestProcessor built from it, the login session fields and a private
 * SharedPreferences file. Most public calls pack their arguments into a map with params or paged
 * and hand a request to run. run wraps it in a KeyedApiTask keyed by method, path and params, and
 * TaskRunner.runUnique starts it on a background thread unless a task with the same key is still
 * running. PPCallback, PPControllerCallBack and listener callers get ApiCallbackAdapter wrappers,
 * and login calls go through MemberLoginCallback. clearSession wipes the session fields together
 * with the stored token.
 */
package com.brareno.core.internal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.brareno.core.ApiCallback;
import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.LogLevel;
import com.brareno.core.PPCallback;
import com.brareno.core.PPConfig;
import com.brareno.core.PPLoginListener;
import com.brareno.core.PPStatusListener;
import com.brareno.core.PlatformCode;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.exception.PPException;
import com.brareno.core.internal.model.App;
import com.brareno.core.internal.model.AutologinCallback;
import com.brareno.core.internal.model.Contact;
import com.brareno.core.internal.model.ContactFriend;
import com.brareno.core.internal.model.ContactPagingList;
import com.brareno.core.internal.model.DeviceUsed;
import com.brareno.core.internal.model.FriendRequestResult;
import com.brareno.core.internal.model.LoginResult;
import com.brareno.core.internal.model.MemberAttirbuteDupCheckResult;
import com.brareno.core.internal.model.MemberAttribute;
import com.brareno.core.internal.model.MemberInfo;
import com.brareno.core.internal.model.Messages;
import com.brareno.core.internal.model.MyArea;
import com.brareno.core.internal.model.PayLimitResult;
import com.brareno.core.internal.model.PersonCert;
import com.brareno.core.internal.model.PolicyStatus;
import com.brareno.core.internal.model.ProfileAll;
import com.brareno.core.internal.model.RegisterResult;
import com.brareno.core.internal.model.RegisterTokenResult;
import com.brareno.core.internal.model.SnsRegInfo;
import com.brareno.core.internal.model.SnsServiceToken;
import com.brareno.core.internal.request.BasicJsonUrlRequest;
import com.brareno.core.internal.request.CompositeReqItem;
import com.brareno.core.internal.request.CompositeResult;
import com.brareno.core.internal.request.CompositeUrlRequest;
import com.brareno.core.internal.request.HttpMethod;
import com.brareno.core.internal.request.OnCompositeRequestListener;
import com.brareno.core.internal.request.RequestFactory;
import com.brareno.core.internal.request.RequestProcessor;
import com.brareno.core.internal.request.RequestScheme;
import com.brareno.core.internal.request.dto.ApiAuthType;
import com.brareno.core.internal.request.dto.CompositeRespItem;
import com.brareno.core.internal.request.dto.JsonResult;
import com.brareno.core.internal.task.KeyedApiTask;
import com.brareno.core.internal.task.TaskRunner;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.Achievement;
import com.brareno.core.model.AppBanner;
import com.brareno.core.model.AuthInfo;
import com.brareno.core.model.BasicMember;
import com.brareno.core.model.ContactInvitation;
import com.brareno.core.model.CrackApp;
import com.brareno.core.model.District;
import com.brareno.core.model.ErrorCode;
import com.brareno.core.model.Friend;
import com.brareno.core.model.LeaderboardMenu;
import com.brareno.core.model.LeaderboardParam;
import com.brareno.core.model.Login;
import com.brareno.core.model.Member;
import com.brareno.core.model.Notice;
import com.brareno.core.model.PagingList;
import com.brareno.core.model.PagingParam;
import com.brareno.core.model.SMSMessage;
import com.brareno.core.model.Scores;
import com.brareno.core.model.SnsService;
import com.brareno.core.model.YN;
import com.brareno.core.model.purchase.GoogleIAPResult;
import com.brareno.core.model.purchase.VerifyResult;
import com.brareno.ui.Constants;
import com.brareno.ui.PPControllerCallBack;
import com.brareno.ui.PPControllerCallBackForRequest;
import com.brareno.ui.PPStatusCallback;
import com.brareno.ui.activity.Callback;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The platform SDK's process-wide core: config, context, the ui's persistent handler, the login
 * session, the device identity and prefs. Each server call sends its RequestFactory request on
 * a background task and calls the callback on the main thread.
 */
public final class PPCore {

    /**
     * Log tag for every PPLog line written here, including those from UsageLog.
     */
    private static final String TAG = "pplus";
    /** the {version} of the versioned account, device and policy paths */
    private static final String API_VERSION = "3";
    /**
     * Name of the private prefs file; the three keys below and the imei_used and
     * intentional_logout flags all live in it, so resetDevice's clear wipes every one of them.
     */
    private static final String PREF_NAME = "pp_core";
    /**
     * Stored access token; autoLogin sends it and clearSession removes it, so a token the server
     * refused is not offered again.
     */
    private static final String PREF_TOKEN = "pp_token";
    /**
     * Login ids joined by newline, latest first; saveLastLoginId keeps the order.
     */
    private static final String PREF_LAST_LOGIN_IDS = "pp_last_login_ids";
    /**
     * Profile image url written by SharedPrefs.savePlayerInfo and read back lazily by
     * getPlayerInfo.
     */
    private static final String PREF_PLAYER_IMAGE_URL = "pp_player_image_url";

    /** Platform calls that RequestFactory has no constant for. */
    static final BasicJsonUrlRequest<Boolean> INSPECTION = new BasicJsonUrlRequest<Boolean>(RequestScheme.HTTP,
            HttpMethod.GET, "/apps/{app_id}/inspection", new TypeToken<JsonResult<Boolean>>() {
            }.getType(), ApiAuthType.APP_AUTH);
    /**
     * Token-authenticated over HTTPS, unlike INSPECTION, which uses plain HTTP with app auth only;
     * the reply is parsed as the updated Member.
     */
    static final BasicJsonUrlRequest<Member> UPLOAD_PROFILE_IMAGE = new BasicJsonUrlRequest<Member>(
            RequestScheme.HTTPS, HttpMethod.POST, "/members/profile/image/update",
            new TypeToken<JsonResult<Member>>() {
            }.getType(), ApiAuthType.TOKEN_AUTH);
    /**
     * Used by confirmPhoneAuth; the reply's result is a plain string.
     */
    static final BasicJsonUrlRequest<String> PHONE_AUTH_CONFIRM = new BasicJsonUrlRequest<String>(RequestScheme.HTTPS,
            HttpMethod.POST, "/contact/phone/confirm", new TypeToken<JsonResult<String>>() {
            }.getType(), ApiAuthType.TOKEN_AUTH);
    /**
     * giveReward passes config.appId as app_id next to the path's {app_id} placeholder.
     */
    static final BasicJsonUrlRequest<Integer> GIVE_REWARD = new BasicJsonUrlRequest<Integer>(RequestScheme.HTTPS,
            HttpMethod.POST, "/contact/invitations/{app_id}/reward", new TypeToken<JsonResult<Integer>>() {
            }.getType(), ApiAuthType.TOKEN_AUTH);

    /**
     * Set by init; a second init replaces it with a new instance instead of reusing the old one.
     */
    private static PPCore instance;
    /**
     * Milliseconds given to each new task; 30000 is 30 seconds. run reads it when it builds the
     * task, so a change affects only later calls.
     */
    private static int requestTimeout = 30000;

    /** One call run on the background task. */
    interface Call<T> {
        /**
         * Runs inside the task's runRequest on the background thread; it may block, and it reports
         * failure by throwing PPException.
         */
        T call() throws PPException;
    }

    /**
     * Application context when one exists (see the constructor); package-visible, like the session
     * fields below.
     */
    Context ctx;
    private PPConfig config;
    /**
     * The ui's handler from init; every call passes it to TaskRunner.runUnique.
     */
    private final Handler handler;
    private PPStatusListener statusListener;
    /**
     * Only setConfig builds it, so it matches config.targetServer; tasks call its exec on worker
     * threads.
     */
    private RequestProcessor processor;
    private final SharedPreferences prefs;
    /**
     * Source of getUdid and getTelephonyDeviceId.
     */
    private final DeviceIdentifier deviceIdentifier;

    // login session; PPCore$LoginCallback fills these
    String accessToken;
    String currentAppTitle;
    String appPublisher;
    Member loginMember;
    /**
     * Read by isRequireAdultAuth and isExpireAdultAuth; clearSession resets both to false.
     */
    final AtomicBoolean requireAdultAuth = new AtomicBoolean(false);
    final AtomicBoolean expireAdultAuth = new AtomicBoolean(false);
    Object clone;
    /**
     * The member's contact record; getPhoneNumber prefers its number over the SIM's, and
     * clearSession drops it.
     */
    Contact contact;
    boolean contactRequirePhoneAuth;
    boolean contactRequireImport;
    boolean contactFriendMapping;
    /**
     * The only contact flag with a getter here.
     */
    boolean contactRequirePhoneAuthConfirm;
    /**
     * clearSession leaves this and externalPlatformCode untouched.
     */
    String externalSessionId;
    String externalPlatformCode;
    private String sessionExtraString;
    private PersonCert personCert;
    /**
     * Gson JSON of the latest LoginResult, written on the worker thread in run(request, ...)
     * before the callback runs; autoLogin hands it back as a map, and clearSession nulls it.
     */
    private String jsonLoginResult;
    private Object memberInfo;
    /**
     * Null until listPromotionBanners first succeeds.
     */
    private List<AppBanner> promotionBannerList;
    /**
     * Null until getProfileArea succeeds with a county_name.
     */
    private String areaName;
    /**
     * Maps a service to {token, secret}; a present key means connected even when both entries are
     * null, which is how checkSnsConnection stores them.
     */
    private final Map<SnsService, String[]> snsConnections = new HashMap<SnsService, String[]>();

    // device policy
    private boolean usedDevice;
    /**
     * In memory only, unlike imei_used and intentional_logout, which live in prefs; it starts
     * false whenever init makes a new instance.
     */
    private boolean allowAnonymous;

    /**
     * An inner class, so it reads and writes this instance's prefs through getPref and setPref.
     */
    private final SharedPrefs sharedPrefs = new SharedPrefs();
    private final UsageLog log = new UsageLog();

    /**
     * Order matters: ctx is needed for prefs, setConfig builds the processor, and DeviceIdentifier
     * is given this only after ctx, prefs, config and processor are all set.
     */
    private PPCore(Context ctx, PPConfig config, Handler handler, PPStatusListener statusListener) {
        // Keeps the application context so the process-wide instance does not hold on to a passed
        // Activity; falls back to ctx when there is none.
        this.ctx = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        this.handler = handler;
        this.statusListener = statusListener;
        this.prefs = this.ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // config must not be null, since setConfig reads config.targetServer.
        setConfig(config);
        this.deviceIdentifier = new DeviceIdentifier(this);
    }

    // ---- lifecycle, config, infrastructure

    public static synchronized void init(Context ctx, PPConfig config, Handler handler, PPStatusListener listener) {
        // Each call makes a fresh instance, so in-memory session fields start empty while prefs,
        // such as the stored token and the flags, carry over.
        instance = new PPCore(ctx, config, handler, listener);
    }

    /**
     * Throws IllegalStateException before init rather than returning null.
     */
    public static PPCore getInstance() {
        // Read once into a local, so the null check and the return see the same instance even if
        // init runs in between.
        PPCore core = instance;
        if (core == null) {
            throw new IllegalStateException("PPCore is not initialized");
        }
        return core;
    }

    public void setConfig(PPConfig config) {
        this.config = config;
        // A new processor per config, so calls that reach exec after this go to the new server.
        this.processor = new RequestProcessor(config.targetServer);
    }

    public PPConfig getConfig() {
        return config;
    }

    public Context getCtx() {
        return ctx;
    }

    public Handler getHandler() {
        return handler;
    }

    public static void setRequestTimeout(int timeoutMillis) {
        requestTimeout = timeoutMillis;
    }

    public static int getRequestTimeout() {
        return requestTimeout;
    }

    /** A level is logged when it is at or above the configured one; ERROR before init. */
    public static boolean isLoggable(LogLevel level) {
        // Before init there is no config, so only ERROR passes.
        PPCore core = instance;
        LogLevel configured = core == null ? LogLevel.ERROR : core.config.optionalConfig.logLevel;
        // Compares enum order, with DEBUG before ERROR: if ERROR is configured, DEBUG gives -1 and
        // is dropped while ERROR gives 0 and is logged; if DEBUG is configured, both pass.
        return level.compareTo(configured) >= 0;
    }

    public void setStatusListener(PPStatusListener listener) {
        this.statusListener = listener;
    }

    public String getPref(String key) {
        // Null when the key was never set or was removed.
        return prefs.getString(key, null);
    }

    public void setPref(String key, String value) {
        // A null value removes the key; apply writes to disk in the background, while the
        // in-memory prefs change at once.
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public SharedPrefs getSharedPrefs() {
        return sharedPrefs;
    }

    public UsageLog getLog() {
        return log;
    }

    public Intent createIntent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }

    public void initInterApp() {
        // Logs only; the id is 0 when no member is signed in.
        PPLog.d(TAG, "inter-app messaging for member " + getMemerId());
    }

    /** The member's id in the messaging screens. */
    public String getFlatId() {
        // getMemerId as text, so "0" when there is no member.
        return String.valueOf(getMemerId());
    }

    // ---- the one way a call runs

    /** Runs the call on a background task, unless the same key is running, and reports on the main thread. */
    private <T> KeyedApiTask<T, Void> run(final String key, final Call<T> call, ApiCallback<T> callback) {
        // The key decides uniqueness: TaskRunner.runUnique does not start a second task while one
        // with the same key runs, and the callback gets onAlreadyRunning instead.
        KeyedApiTask<T, Void> task = new KeyedApiTask<T, Void>(callback, requestTimeout) {
            @Override
            public String createKey() {
                return key;
            }

            @Override
            protected T runRequest(Void param) throws PPException {
                // Runs on the task's background thread; its result or thrown PPException goes to
                // the callback on the main thread.
                return call.call();
            }
        };
        // null is the task's Void parameter; the returned task is what login and its siblings hand
        // back to their callers.
        return TaskRunner.runUnique(handler, task, null);
    }

    private <T> KeyedApiTask<T, Void> run(final BasicJsonUrlRequest<T> request, final Map<String, Object> params,
            ApiCallback<T> callback) {
        // The key is method, path and the map's toString, e.g. "GET /apps/{app_id}/inspection
        // {app_id=7}", so the same request with equal params does not start twice at once, while
        // differing params run side by side.
        return run(request.method + " " + request.path + " " + params, () -> {
            T result = processor.exec(request, params);
            // A LoginResult from any request is kept as JSON here, on the worker thread, before
            // the callback sees it; autoLogin reads it back.
            if (result instanceof LoginResult) {
                jsonLoginResult = Util.getGson().toJson(result);
            }
            return result;
        }, callback);
    }

    /**
     * Arguments alternate key and value: params("a", 1, "b", 2) gives {a=1, b=2}. The i + 1 <
     * length test drops an unpaired last key, so params("a", 1, "b") gives {a=1}; a repeated key
     * keeps its last value, and a non-String key throws ClassCastException.
     */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * A null paging adds nothing; paging's entries go in last, so they override a key of the same
     * name from keyValues.
     */
    private static Map<String, Object> paged(PagingParam paging, Object... keyValues) {
        Map<String, Object> map = params(keyValues);
        if (paging != null) {
            map.putAll(paging.toMap());
        }
        return map;
    }

    /**
     * Adapts to the SDK's object-side PPCallback pair: success goes to onSuccess(Object) and
     * failure to onFail.
     */
    private static <T> ApiCallback<T> toPPCallback(final PPCallback callback) {
        return new ApiCallbackAdapter<T>() {
            @Override
            public void onSuccess(T result) {
                // The cast makes the call resolve to onSuccess(Object) rather than the String
                // overload meant for the host app.
                callback.onSuccess((Object) result);
            }

            @Override
            public void onError(Throwable error) {
                callback.onFail(error);
            }
        };
    }

    /**
     * Puts the result in a one-entry map under resultKey, e.g. {auth_info=result} for
     * requireAuthInfo; errors go straight to onFail.
     */
    private static <T> ApiCallbackAdapter<T> toControllerCallBack(final PPControllerCallBack callback,
            final String resultKey) {
        return new ApiCallbackAdapter<T>() {
            @Override
            public void onSuccess(T result) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put(resultKey, result);
                callback.onSuccess(map);
            }

            @Override
            public void onError(Throwable error) {
                callback.onFail(error);
            }
        };
    }

    // ---- login session

    public void autoLogin(final PPControllerCallBack callback, String sdkVersion) {
        // Innermost callback of the chain MemberLoginCallback, then AutoLoginApiCallback, then
        // this one.
        AutologinCallback loginCallback = new AutologinCallback() {
            @Override
            public void onLoginSuccess(Member member) {
                // jsonLoginResult was set on the worker thread when the LoginResult arrived, so
                // here it is parsed back into a plain map; the third argument is always true.
                callback.onSuccess(member, Util.getGson().fromJson(jsonLoginResult,
                        new TypeToken<Map<String, Object>>() {
                        }.getType()), true);
            }

            @Override
            public void onFail(Throwable error) {
                // a refused stored token; 120 has ended the session already (ApiCallTask)
                if (error instanceof ApiFailException
                        && ErrorCode.API_ERR_REQUEST_LOGIN.code.equals(((ApiFailException) error).code())) {
                    // Clears the session and the stored token and sets intentional_logout; other
                    // errors leave the session as it is.
                    notifyTokenExpired();
                }
                callback.onFail(error);
            }
        };
        // The token comes from prefs, not from the in-memory accessToken, so it survives a new
        // init; null is sent when none is stored.
        run(RequestFactory.AUTO_LOGIN, params("version", API_VERSION, "access_token", getPref(PREF_TOKEN),
                "sdk_version", sdkVersion), new MemberLoginCallback(this, new AutoLoginApiCallback(this, loginCallback)));
    }

    /** A merge login (true) also merges the signed-in account into the given one. */
    public AsyncTask<?, Integer, ?> login(boolean merge, ApiCallback<Member> callback, String loginId, String password,
            String sdkVersion) {
        // merge picks ACCT_MERGE over LOGIN with the same params; the returned task lets the
        // caller follow or cancel it.
        return run(merge ? RequestFactory.ACCT_MERGE : RequestFactory.LOGIN, params("version", API_VERSION,
                "login_id", loginId, "passwd", password, "sdk_version", sdkVersion),
                new MemberLoginCallback(this, callback));
    }

    public AsyncTask<?, Integer, ?> captchaLogin(ApiCallback<Member> callback, String loginId, String password,
            String captcha, String sdkVersion) {
        // Sends no version param, unlike login.
        return run(RequestFactory.CAPTCHAR_LOGIN, params("login_id", loginId, "passwd", password, "captcha", captcha,
                "sdk_version", sdkVersion), new MemberLoginCallback(this, callback));
    }

    public AsyncTask<?, Integer, ?> loginAndSetSSO(ApiCallback<Member> callback, YN merge, String accountSrl,
            String password, String provider, String providerClientId, String providerAccessToken,
            String refreshToken, String offline, String sdkVersion) {
        // merge_yn gets the YN value as it is, without going through yn().
        return run(RequestFactory.LOGIN_SET_SSO, params("merge_yn", merge, "account_srl", accountSrl, "passwd",
                password, "provider", provider, "provider_client_id", providerClientId, "provider_access_token",
                providerAccessToken, "refresh_token", refreshToken, "offline", offline, "sdk_version", sdkVersion),
                new MemberLoginCallback(this, callback));
    }

    public AsyncTask<?, Integer, ?> loginByAuthCode(ApiCallback<Member> callback, YN merge, String authCode,
            String accountSrl, String sdkVersion) {
        return run(RequestFactory.LOGIN_AUTHCODE, params("merge_yn", merge, "auth_code", authCode, "account_srl",
                accountSrl, "sdk_version", sdkVersion), new MemberLoginCallback(this, callback));
    }

    public AsyncTask<?, Integer, ?> register(ApiCallback<RegisterResult> callback, String email, String nickname,
            String password, boolean marketing, boolean mobileService, boolean pmangEula, boolean privacy) {
        // Booleans go as "Y" or "N" through yn; the callback is a LoginCallback whose getResult
        // turns the LoginResult into a RegisterResult.
        return run(RequestFactory.REGISTER, params("version", API_VERSION, "email", email, "nickname", nickname,
                "passwd", password, "marketing_yn", yn(marketing), "mobile_service_yn", yn(mobileService),
                "pmang_eula_yn", yn(pmangEula), "privacy_yn", yn(privacy)),
                new PPCore$LoginCallback<RegisterResult>(this, callback) {
                    @Override
                    public RegisterResult getResult(LoginResult loginResult) {
                        // Copies the apps into a new list, so the RegisterResult does not share
                        // the LoginResult's list.
                        return new RegisterResult(new ArrayList<App>(loginResult.getApps()));
                    }
                });
    }

    /** Signs this device up as an anonymous member (no e-mail, no password) and logs it in. */
    public AsyncTask<?, Integer, ?> registerAnonymous(ApiCallback<Member> callback, String sdkVersion) {
        return run(RequestFactory.REGISTER_ANONYMOUS, params("version", API_VERSION, "sdk_version", sdkVersion),
                new MemberLoginCallback(this, callback));
    }

    /** Logs in with an SNS token; register signs the SNS account up first. */
    public void externLogin(ApiCallback<Member> callback, String snsCd, String token, String tokenSecret,
            boolean register) {
        // register picks REGISTER_SNS, and both requests send the same SNS token params; no task
        // is returned, unlike login.
        run(register ? RequestFactory.REGISTER_SNS : RequestFactory.EXTERN_LOGIN, params("sns_cd", snsCd,
                "extern_access_token", token, "extern_access_token_secret", tokenSecret),
                new MemberLoginCallback(this, callback));
    }

    /** Fetches the member's auth info and hands it to the listener with the login member. */
    public void requireAuthInfo(Login login, boolean adultAuth, Object extra, final PPLoginListener<Member> listener) {
        // login and extra reach only the log line; the listener gets loginMember as it is when the
        // answer arrives on the main thread, which is null if no member is signed in.
        requireAuthInfo(new ApiCallbackAdapter<AuthInfo>() {
            @Override
            public void onSuccess(AuthInfo info) {
                listener.onLogin(loginMember, info);
            }

            @Override
            public void onError(Throwable error) {
                PPLog.w(TAG, "auth info of " + login + " failed", error);
                // Any failure becomes onCancel after a warning; the listener never sees the error
                // itself.
                listener.onCancel();
            }
        });
    }

    public void requireAuthInfo(ApiCallback<AuthInfo> callback) {
        run(RequestFactory.GET_AUTH_INFO, params(), callback);
    }

    public void requireAuthInfo(PPControllerCallBack callback) {
        run(RequestFactory.GET_AUTH_INFO, params(), toControllerCallBack(callback, "auth_info"));
    }

    public void logout() {
        // Default adapter, so the server's answer is ignored.
        logout(new ApiCallbackAdapter<Boolean>());
    }

    /** The session ends at once; the server hears of it with the token it had. */
    public void logout(ApiCallback<Boolean> callback) {
        // Built before clearSession, which nulls accessToken; in the other order the server would
        // get a null token.
        Map<String, Object> params = params("access_token", accessToken);
        // Cleared before the request runs, so the session is gone even if the server call fails.
        clearSession();
        run(RequestFactory.LOGOUT, params, callback);
    }

    public void unregisterMember(final ApiCallback<Boolean> callback) {
        // Unlike logout, the session is cleared only after the server confirms.
        run(RequestFactory.UNREGISTER_USER, params("version", API_VERSION), new ApiCallbackAdapter<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                clearSession();
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /** The server refused the stored token: the session ends, and the next login asks for an account. */
    public void notifyTokenExpired() {
        PPLog.w(TAG, "access token expired");
        clearSession();
        // Kept in prefs, so it holds across init until something sets it back to false.
        setIntentionalLogout(true);
    }

    /**
     * Resets the in-memory session and the stored token; areaName, promotionBannerList,
     * memberInfo, the contact flags, the external session fields and the device flags stay as they
     * are.
     */
    private void clearSession() {
        accessToken = null;
        loginMember = null;
        jsonLoginResult = null;
        personCert = null;
        contact = null;
        requireAdultAuth.set(false);
        expireAdultAuth.set(false);
        snsConnections.clear();
        // null removes the key (see setPref).
        setPref(PREF_TOKEN, null);
    }

    public boolean isLoggedIn() {
        // Both are needed: a member without a token, or a token without a member, counts as logged
        // out.
        return loginMember != null && accessToken != null;
    }

    public Member getLoginMember() {
        return loginMember;
    }

    public long getMemerId() {
        // 0 when no member is signed in; initInterApp and getFlatId pass that on.
        return loginMember == null ? 0L : loginMember.getMemberId();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getJsonLoginResult() {
        return jsonLoginResult;
    }

    public void updataJsonLoginResult(String json) {
        jsonLoginResult = json;
    }

    /** Ids that logged in on this device, the latest first. */
    public ArrayList<String> getLastLoginIds() {
        String stored = getPref(PREF_LAST_LOGIN_IDS);
        ArrayList<String> ids = new ArrayList<String>();
        // An empty or missing pref gives an empty list rather than a list with one empty id.
        if (stored != null && stored.length() > 0) {
            ids.addAll(Arrays.asList(stored.split("\n")));
        }
        // A fresh list on each call; changing it does not touch prefs.
        return ids;
    }

    void saveLastLoginId(Member member) {
        // The email is the id kept; a null member or an empty email saves nothing.
        String id = member == null ? null : member.getEmail();
        if (id == null || id.length() == 0) {
            return;
        }
        ArrayList<String> ids = getLastLoginIds();
        // Removing first keeps ids unique and moves a returning id to the front: stored "b\na"
        // with id "a" becomes "a\nb".
        ids.remove(id);
        ids.add(0, id);
        StringBuilder sb = new StringBuilder();
        for (String s : ids) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(s);
        }
        setPref(PREF_LAST_LOGIN_IDS, sb.toString());
    }

    /** Marks the SNS services the login result says the member is connected to. */
    void checkSnsConnection(LoginResult loginResult) {
        // Cleared first, so services missing from this login result count as disconnected.
        snsConnections.clear();
        Map<String, SnsRegInfo> infos = loginResult.getSnsInfos();
        if (infos == null) {
            return;
        }
        // Matches enum names against the map keys; each match gets {null, null} until
        // setSnsConnectionInfo stores real tokens.
        for (SnsService svc : SnsService.values()) {
            if (infos.containsKey(svc.name())) {
                snsConnections.put(svc, new String[] {null, null});
            }
        }
    }

    /** Imports the phone's contacts after a login that asks for it (on a worker thread). */
    void registerContact() {
        try {
            // A blocking exec on the calling thread, so this must not run on the main thread; a
            // failure is only logged.
            processor.exec(RequestFactory.CONTACTS_IMPORT, params("contacts", readContacts()));
        } catch (PPException e) {
            PPLog.w(TAG, "contacts import failed", e);
        }
    }

    /** Work after a login (on a worker thread): the device counts as used from now on. */
    void runPostLoginActions() {
        usedDevice = true;
    }

    public void setMemberInfo(Object memberInfo) {
        this.memberInfo = memberInfo;
    }

    public boolean isRequireAdultAuth() {
        return requireAdultAuth.get();
    }

    public boolean isExpireAdultAuth() {
        return expireAdultAuth.get();
    }

    public PersonCert getPersonCert() {
        return personCert;
    }

    public void setPersonCert(PersonCert personCert) {
        this.personCert = personCert;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public boolean isContactRequirePhoneAuthConfirm() {
        return contactRequirePhoneAuthConfirm;
    }

    public String getAppPublisher() {
        return appPublisher;
    }

    public String getPhoneNumber() {
        // A contact number wins over the SIM's line number.
        if (contact != null && contact.getPhoneNumber() != null) {
            return contact.getPhoneNumber();
        }
        try {
            // Any Throwable here, such as a SecurityException without phone permission, yields
            // null.
            return ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (Throwable e) {
            PPLog.w(TAG, "no phone number", e);
            return null;
        }
    }

    public String getExternalSessionId() {
        return externalSessionId;
    }

    public void setExternalSessionId(String externalSessionId) {
        this.externalSessionId = externalSessionId;
    }

    public void setExternalPlatformCode(PlatformCode code) {
        this.externalPlatformCode = code == null ? null : code.platformCode;
    }

    public void setSessionExtraString(String sessionExtraString) {
        this.sessionExtraString = sessionExtraString;
    }

    // ---- device and policy

    public String getUdid() {
        return deviceIdentifier.getSessionHash();
    }

    public String getTelephonyDeviceId() {
        return deviceIdentifier.getTelephonyDeviceId(null);
    }

    public YN isRootedDevice() {
        // Returns Y as soon as an su file exists in any of these four directories and N otherwise;
        // only whether the file exists is checked.
        for (String dir : new String[] {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists()) {
                return YN.Y;
            }
        }
        return YN.N;
    }

    public void getDeviceUsed(final PPControllerCallBack callback) {
        // The result goes to the one-argument onSuccess; usedDevice is not set from it here.
        run(RequestFactory.GET_DEVICE_USED, params("version", API_VERSION), new ApiCallbackAdapter<DeviceUsed>() {
            @Override
            public void onSuccess(DeviceUsed result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable error) {
                callback.onFail(error);
            }
        });
    }

    public boolean isUsedDevice() {
        return usedDevice;
    }

    public void setUsedDevice(boolean usedDevice) {
        this.usedDevice = usedDevice;
    }

    /** Kept in the prefs, like the logout flag below, so a host that initialises again keeps them. */
    public boolean isImeiused() {
        // Defaults to true when never set, which it is again after resetDevice clears prefs.
        return prefs.getBoolean("imei_used", true);
    }

    public void setImeiUsed(boolean imeiUsed) {
        prefs.edit().putBoolean("imei_used", imeiUsed).apply();
    }

    public boolean isAllowAnonymous() {
        return allowAnonymous;
    }

    public void setAllowAnonymous(boolean allowAnonymous) {
        this.allowAnonymous = allowAnonymous;
    }

    public boolean isIntentionalLogout() {
        // Defaults to false; notifyTokenExpired sets it.
        return prefs.getBoolean("intentional_logout", false);
    }

    public void setIntentionalLogout(boolean intentionalLogout) {
        prefs.edit().putBoolean("intentional_logout", intentionalLogout).apply();
    }

    /** Forgets the session and what this device has stored. */
    public void resetDevice() {
        clearSession();
        // Wipes every key in this prefs file: the token, the last login ids, the player image url,
        // imei_used and intentional_logout.
        prefs.edit().clear().apply();
        usedDevice = false;
    }

    public void getPolicyStatus(ApiCallback<PolicyStatus> callback) {
        run(RequestFactory.GET_POLICY_STATUS, params("version", API_VERSION), callback);
    }

    /** Answers whether the server is in its inspection (maintenance) time. */
    public void inspectionCheck(PPCallback callback) {
        // app_id is this app's config.appId; the Boolean arrives through onSuccess(Object).
        run(INSPECTION, params("app_id", config.appId), PPCore.<Boolean>toPPCallback(callback));
    }

    public void listCrackApps(PPCallback callback) {
        run(RequestFactory.CRACK_TOOLS, params(), PPCore.<List<CrackApp>>toPPCallback(callback));
    }

    // ---- members and friends

    public void getMember(ApiCallback<MemberInfo> callback, long memberId) {
        // 0 asks for the member itself, sent as "@self".
        run(RequestFactory.MEMBER_INFO, params("member_id", memberId == 0 ? "@self" : memberId), callback);
    }

    public void listMembers(long[] memberIds, ApiCallback<List<MemberInfo>> callback) {
        run(RequestFactory.MEMBER_BY_ID, params("member_ids", memberIds), callback);
    }

    public void searchMembers(ApiCallback<PagingList<MemberInfo>> callback, String keyword, String type,
            PagingParam paging, long appId, int option) {
        run(RequestFactory.FIND_MEMBER_PP, paged(paging, "keyword", keyword, "type", type, "target_app_id", appId,
                "option", option), callback);
    }

    public void listFriends(ApiCallback<PagingList<Friend>> callback, PagingParam paging) {
        run(RequestFactory.FRNDS, paged(paging), callback);
    }

    public void listFriendsOfFriends(ApiCallback<PagingList<Friend>> callback, long friendId, PagingParam paging) {
        run(RequestFactory.FRND_FRNDS, paged(paging, "frnd_id", friendId), callback);
    }

    public void getGameFriendList(ApiCallback<PagingList<Friend>> callback, long appId, PagingParam paging) {
        run(RequestFactory.MEMBER_APP_FRNDS, paged(paging, "app_id", appId), callback);
    }

    public void getCommonGameList(ApiCallback<PagingList<App>> callback, long friendId, PagingParam paging) {
        // Same endpoint as getExclusiveGameList; only the selector differs, "@common" here and
        // "@friendonly" there.
        run(RequestFactory.FRND_APPS, paged(paging, "frnd_id", friendId, "selector", "@common"), callback);
    }

    public void getExclusiveGameList(ApiCallback<PagingList<App>> callback, long friendId, PagingParam paging) {
        run(RequestFactory.FRND_APPS, paged(paging, "frnd_id", friendId, "selector", "@friendonly"), callback);
    }

    public void getMemberAppList(ApiCallback<PagingList<App>> callback, long memberId, PagingParam paging) {
        // Here only a negative id means "@self"; 0 is sent as 0, unlike in getMember.
        run(RequestFactory.MEMBER_APPS, paged(paging, "member_id", memberId < 0 ? "@self" : memberId), callback);
    }

    public void listExternRecommPPFriends(ApiCallback<PagingList<BasicMember>> callback, String snsCd,
            PagingParam paging) {
        run(RequestFactory.EXTERN_RECOMM_PP_FRIENDS, paged(paging, "sns_cd", snsCd), callback);
    }

    public void findPPFriends(ApiCallback<PagingList<MemberInfo>> callback, SnsService svc, PagingParam paging) {
        // Services are sent by enum name as sns_cd.
        run(RequestFactory.EXTERN_PP_USERS, paged(paging, "sns_cd", svc.name()), callback);
    }

    public void findSnsFriends(ApiCallback<PagingList<SnsRegInfo>> callback, SnsService svc, PagingParam paging) {
        run(RequestFactory.EXTERN_NON_PP_USERS, paged(paging, "sns_cd", svc.name()), callback);
    }

    public void listFriendAll(ApiCallback<ContactPagingList<ContactFriend>> callback, PagingParam paging) {
        run(RequestFactory.LIST_FRIEND_ALL, paged(paging), callback);
    }

    public void inviteSnsFriend(ApiCallback<Boolean> callback, SnsService svc, String snsUserSrl, String message) {
        run(RequestFactory.EXTERN_INVITE_SNS_FRND, params("sns_cd", svc.name(), "sns_user_srl", snsUserSrl, "msg",
                message), callback);
    }

    /** ACCEPT or DENY answers a friend request; any other status sends one. */
    public void updateFriendStatus(ApiCallback<Boolean> callback, SnsService svc, String snsName, String userSrl,
            String imgUrl, String status) {
        // Case-sensitive: only exact "ACCEPT" and "DENY" answer a request; anything else,
        // including "accept" or null, sends a new one.
        BasicJsonUrlRequest<Boolean> request = "ACCEPT".equals(status) ? RequestFactory.FRND_REQUEST_ACCEPT
                : "DENY".equals(status) ? RequestFactory.FRND_REQUEST_DENY : RequestFactory.FRND_SEND_REQUEST;
        // userSrl goes as member_id; a null svc sends sns_cd as null.
        run(request, params("member_id", userSrl, "sns_cd", svc == null ? null : svc.name(), "sns_name", snsName,
                "img_url", imgUrl),
                callback);
    }

    public void friendRequestDetail(ApiCallback<FriendRequestResult> callback, long memberId) {
        run(RequestFactory.FRND_REQUEST_DETAIL, params("member_id", memberId), callback);
    }

    public void deleteFriend(ApiCallback<Boolean> callback, long friendId) {
        run(RequestFactory.FRND_DELETE, params("frnd_id", friendId), callback);
    }

    public void setFriendBlock(ApiCallback<Boolean> callback, long memberId, boolean block) {
        run(RequestFactory.SET_BLOCK, params("member_id", memberId, "block_yn", yn(block)), callback);
    }

    /** Removes the friends found through the phone's contacts. */
    public void deleteAllFriendsFromContact(ApiCallback<String> callback) {
        run(RequestFactory.DELETE_FRIENDS_BY_TYPE, params("type", "contact"), callback);
    }

    /** Removes the friends made on the platform. */
    public void deleteAllFriendsFromH(ApiCallback<String> callback) {
        run(RequestFactory.DELETE_FRIENDS_BY_TYPE, params("type", "h"), callback);
    }

    /** Removes every friend. */
    public void initFriends(ApiCallback<String> callback) {
        run(RequestFactory.DELETE_FRIENDS_BY_TYPE, params("type", "all"), callback);
    }

    public void listMsgFrnds(ApiCallback<PagingList<Friend>> callback, PagingParam paging) {
        run(RequestFactory.MSG_FRNDS, paged(paging), callback);
    }

    public void getMessage(ApiCallback<Messages> callback, long friendId, Date before) {
        // A null before sends null; otherwise it is epoch milliseconds.
        run(RequestFactory.MSG_LIST, params("friend_id", friendId, "before", before == null ? null : before.getTime()),
                callback);
    }

    public void sendMessage(ApiCallback<Boolean> callback, long friendId, String message) {
        run(RequestFactory.MSG_SEND, params("friend_id", friendId, "msg", message), callback);
    }

    public void sendMessage(ApiCallback<Boolean> callback, long friendId, String message, long appId) {
        // Same MSG_SEND as the overload above plus msg_app_id; calls with equal params share a
        // task key.
        run(RequestFactory.MSG_SEND, params("friend_id", friendId, "msg", message, "msg_app_id", appId), callback);
    }

    // ---- SNS

    public void registerSnsToken(ApiCallback<Boolean> callback, SnsServiceToken token) {
        // Copied into a HashMap<String, Object>, the map type run takes.
        run(RequestFactory.REGISTER_SNS_TOKEN, new HashMap<String, Object>(token.toParamMap()), callback);
    }

    public void setSnsConnectionInfo(SnsService svc, String token, String tokenSecret) {
        // Overwrites the {null, null} placeholder that checkSnsConnection leaves.
        snsConnections.put(svc, new String[] {token, tokenSecret});
    }

    public boolean isSnsConnected(SnsService svc) {
        return snsConnections.containsKey(svc);
    }

    public String[] getSnsConnectionToken(SnsService svc) {
        // null for a service that is not connected, {null, null} for one marked only by a login
        // result.
        return snsConnections.get(svc);
    }

    public void updateSnsStatusByError(SnsService svc) {
        // Removing the key makes isSnsConnected false.
        snsConnections.remove(svc);
    }

    // ---- account and profile

    public void updateFeeling(ApiCallback<Boolean> callback, String feeling) {
        run(RequestFactory.UPDATE_FEELING, params("feeling", feeling), callback);
    }

    public void checkDuplicate(ApiCallback<MemberAttirbuteDupCheckResult> callback, MemberAttribute attr,
            String value) {
        // Any attribute other than NICKNAME is checked as an email.
        if (attr == MemberAttribute.NICKNAME) {
            run(RequestFactory.ACCT_NICK_CHECK_DUP, params("version", API_VERSION, "nickname", value), callback);
        } else {
            run(RequestFactory.ACCT_EMAIL_CHECK_DUP, params("version", API_VERSION, "email", value), callback);
        }
    }

    public void updateMemberAttr(ApiCallback<Boolean> callback, MemberAttribute attr, String value, String password) {
        // NICKNAME and EMAIL have their own requests; every other attribute goes to
        // ACCT_PASSWD_UPDATE.
        BasicJsonUrlRequest<Boolean> request = attr == MemberAttribute.NICKNAME ? RequestFactory.ACCT_NICK_UPDATE
                : attr == MemberAttribute.EMAIL ? RequestFactory.ACCT_EMAIL_UPDATE : RequestFactory.ACCT_PASSWD_UPDATE;
        // The value's key is the enum name in lower case, e.g. NICKNAME gives "nickname"; the
        // current password goes as passwd.
        run(request, params("version", API_VERSION, attr.name().toLowerCase(), value, "passwd", password), callback);
    }

    public void checkPassword(ApiCallback<Boolean> callback, String password) {
        run(RequestFactory.MEMBER_CHECK_PASSWD, params("passwd", password), callback);
    }

    public void resetPassword(ApiCallback<Boolean> callback, String email) {
        run(RequestFactory.RESET_PASSWD, params("email", email), callback);
    }

    public void resetConfirmPassword(ApiCallback<Boolean> callback, String token, String loginId, String newPassword) {
        run(RequestFactory.ACCT_PASSWD_RESET, params("token", token, "login_id", loginId, "new_passwd", newPassword),
                callback);
    }

    /**
     * Sends the image file base64-encoded, or the number of a built-in library image (what
     * ImageLibraryItem.toString gives for it); the reply is the updated member.
     */
    public void uploadProfileImage(ApiCallback<Member> callback, final String filePath) {
        // Keyed by path, so a second upload of the same file does not start while the first runs.
        run("upload " + filePath, () -> {
            // Default for a library image: the digits go as profile_img_id, e.g. "12" sends
            // {profile_img_id=12}.
            Map<String, Object> image = params("profile_img_id", filePath);
            // Any non-digit character means a file path; an empty path also fails \d+ and is read
            // as a file.
            if (!filePath.matches("\\d+")) {
                byte[] data;
                try {
                    File file = new File(filePath);
                    // Sized from the file's length at this moment, cast to int.
                    data = new byte[(int) file.length()];
                    FileInputStream in = new FileInputStream(file);
                    try {
                        int off = 0;
                        // read may return fewer bytes than asked, so it loops until the array is
                        // full or read returns 0 or -1.
                        for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                            off += n;
                        }
                    } finally {
                        // Closed in finally, so an IOException during the read does not leave the
                        // stream open.
                        in.close();
                    }
                } catch (IOException e) {
                    // Wrapped so the failure reaches onError the same way a server error does.
                    throw new PPException(e);
                }
                // Replaces the map, so profile_img_id is not sent along with a file.
                image = params("profile_img", Base64.encodeToString(data, Base64.NO_WRAP));
            }
            Member member = processor.exec(UPLOAD_PROFILE_IMAGE, image);
            if (member != null) {
                // The session's member becomes the updated one from the server; a null reply
                // leaves it as it was.
                loginMember = member;
            }
            return member;
        }, callback);
    }

    public void getProfileAll(ApiCallback<ProfileAll> callback) {
        run(RequestFactory.GET_PROFILE_ALL, params(), callback);
    }

    public void getProfileNickname(ApiCallback<HashMap<String, String>> callback) {
        run(RequestFactory.GET_PROFILE_NICKNAME, params(), callback);
    }

    public void getProfileGender(ApiCallback<HashMap<String, String>> callback) {
        run(RequestFactory.GET_PROFILE_GENDER, params(), callback);
    }

    /** Also keeps the area's county name for getAreaName. */
    public void getProfileArea(final ApiCallback<MyArea> callback) {
        run(RequestFactory.GET_PROFILE_AREA, params(), new WrappedApiCallback<MyArea, MyArea>(callback) {
            @Override
            public void onSuccess(MyArea area) {
                // MyArea is turned into a Gson tree so county_name can be read by its JSON name.
                com.google.gson.JsonElement name = area == null ? null
                        : Util.getGson().toJsonTree(area).getAsJsonObject().get("county_name");
                // A missing or JSON-null county_name leaves areaName null; the callback gets the
                // area either way.
                areaName = name == null || name.isJsonNull() ? null : name.getAsString();
                callback.onSuccess(area);
            }
        });
    }

    public void setProfileNickname(ApiCallback<Boolean> callback, String nickname) {
        run(RequestFactory.SET_PROFILE_NICKNAME, params("nickname", nickname), callback);
    }

    public void setProfileGender(ApiCallback<Boolean> callback, String gender) {
        run(RequestFactory.SET_PROFILE_GENDER, params("gender", gender), callback);
    }

    public void setProfileArea(ApiCallback<Boolean> callback, District county) {
        // county must not be null; all four district and county fields are sent.
        run(RequestFactory.SET_PROFILE_AREA, params("district_srl", county.getDistrictSrl(), "district_name",
                county.getDistrictName(), "county_srl", county.getCountySrl(), "county_name", county.getCountyName()),
                callback);
    }

    public void listDistrict(ApiCallback<List<District>> callback) {
        run(RequestFactory.MISC_LIST_COUNTY, params(), callback);
    }

    public void listCounty(ApiCallback<List<District>> callback, int districtSrl) {
        run(RequestFactory.MISC_LIST_DISTRICT, params("district_srl", districtSrl), callback);
    }

    /** The county name of the member's area, once getProfileArea has fetched it. */
    public String getAreaName() {
        return areaName;
    }

    // ---- contacts, invitations, referrers

    /** Registers the phone number for this device; the server texts it an auth number. */
    public void sendPhoneAuthSms(ApiCallback<String> callback, String phoneNumber) {
        run(RequestFactory.REGISTER_PHONE_CONTACT, params("phone_number", phoneNumber), callback);
    }

    /** Confirms the texted auth number; the phone number becomes the member's contact number. */
    public void confirmPhoneAuth(ApiCallback<String> callback, String phoneNumber, String authNumber) {
        run(PHONE_AUTH_CONFIRM, params("phone_number", phoneNumber, "auth_number", authNumber), callback);
    }

    /** Sends the phone's contacts; returns how many there were. */
    public long exportContacts(final PPStatusCallback callback) {
        // Contacts are read on the calling thread before the task starts, so the count returned is
        // known at once.
        final List<String> contacts = readContacts();
        // 0 is sent before the request; on success 100 and then the result follow, and on failure
        // only onFail.
        callback.onSuccess(0);
        run("exportContacts", () -> processor.exec(RequestFactory.CONTACTS_IMPORT, params("contacts", contacts)),
                new ApiCallbackAdapter<Long>() {
                    @Override
                    public void onSuccess(Long result) {
                        callback.onSuccess(100);
                        // The cast picks the Object overload over the int one.
                        callback.onSuccess((Object) result);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onFail(error);
                    }
                });
        // The number of contacts read, not how many the server accepted; the request may still be
        // running.
        return contacts.size();
    }

    /** "name:number" of each phone contact; none when the contacts can't be read. */
    private List<String> readContacts() {
        List<String> contacts = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Asks only for display name and number, with one row per phone number, so a contact
            // with two numbers gives two entries.
            cursor = ctx.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            // The cursor may be null when the provider is unavailable, and then nothing is added.
            while (cursor != null && cursor.moveToNext()) {
                // A null name or number appears as "null" in the string.
                contacts.add(cursor.getString(0) + ":" + cursor.getString(1));
            }
        } catch (RuntimeException e) {
            // For example a SecurityException without contacts permission; rows read before it
            // stay in the list.
            PPLog.w(TAG, "contacts not readable", e);
        } finally {
            // Closed on every path, including after an exception.
            if (cursor != null) cursor.close();
        }
        return contacts;
    }

    /** Whether the member's friends are mapped from the device contacts. */
    public void getFriendsMappingStatus(ApiCallback<Boolean> callback) {
        run(RequestFactory.GET_FRIENDS_MAPPING_STATUS, params(), callback);
    }

    /** The profile image of a contact friend, if the image cache holds it. */
    public Bitmap getContactsProfileImage(String memberId) {
        // A cache read on the calling thread; no request is made.
        return com.brareno.core.internal.util.PPImageCache.getBitmapFromDiskCache(memberId);
    }

    public void contactInvite(ApiCallback<ContactInvitation> callback, boolean isFriend, String name, String destIds,
            boolean hideName) {
        // destIds goes as one string; the flags become "Y" or "N" and the app is config.appId.
        run(RequestFactory.CONTACT_INVITE, params("friend_yn", yn(isFriend), "name", name, "dest_ids", destIds,
                "hide_name_yn", yn(hideName), "app_id", config.appId), callback);
    }

    public void getContactInvitationMessage(boolean isReward, boolean isFriend, ApiCallback<SMSMessage> callback) {
        run(RequestFactory.GET_CONTACT_INVITATION_MESSAGE, params("reward_yn", yn(isReward), "friend_yn",
                yn(isFriend), "app_id", config.appId), callback);
    }

    public void giveReward(ApiCallback<Integer> callback, String snsUserSrl, String rewardId, Date date) {
        // date must not be null; it goes as epoch milliseconds.
        run(GIVE_REWARD, params("sns_user_srl", snsUserSrl, "reward_id", rewardId, "date", date.getTime(),
                "app_id", config.appId), callback);
    }

    public void sendReferrer(String referrer, String timestamp, PPControllerCallBack callback) {
        // The result reaches the controller under Constants.API_RESULT.
        run(RequestFactory.SAVE_REFERRER, params("referrer", referrer, "referrer_timestamp", timestamp),
                toControllerCallBack(callback, Constants.API_RESULT));
    }

    public void sendInvitationReferrer(String referrer, PPControllerCallBack callback) {
        run(RequestFactory.INVITATION_REFERRER, params("referrer", referrer),
                toControllerCallBack(callback, Constants.API_RESULT));
    }

    // ---- game data

    public void getAppInfo(ApiCallback<App> callback) {
        run(RequestFactory.APP_INFO, params("app_id", config.appId), callback);
    }

    public void listNotices(ApiCallback<PagingList<Notice>> callback, PagingParam paging) {
        run(RequestFactory.APP_NOTICES, paged(paging, "app_id", config.appId), callback);
    }

    public void getLeaderboards(final PPCoreResult<List<LeaderboardMenu>> callback, long appId, Object extra) {
        // extra is not sent; menu_id is fixed to "@top".
        run(RequestFactory.APP_LB_LIST, params("app_id", appId, "menu_id", "@top"),
                new ApiCallbackAdapter<List<LeaderboardMenu>>() {
                    @Override
                    public void onSuccess(List<LeaderboardMenu> result) {
                        // Success arrives through onResult on the PPCoreResult.
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                });
    }

    public void listFriendRanking(ApiCallback<Scores> callback, LeaderboardParam param, PagingParam paging) {
        Map<String, Object> params = paged(paging);
        // Leaderboard params go in after paging, so a key of the same name from param wins.
        params.putAll(param.toMap());
        run(RequestFactory.APP_LB_FRIEND, params, callback);
    }

    public void listLeaderboardRankInGlobal(ApiCallback<Scores> callback, LeaderboardParam param, PagingParam paging) {
        Map<String, Object> params = paged(paging);
        params.putAll(param.toMap());
        // Login state is read when the call is made and picks the login or non-login endpoint;
        // getAchievements does the same.
        run(isLoggedIn() ? RequestFactory.APP_LB_GLOBAL_LOGIN : RequestFactory.APP_LB_GLOBAL_NON_LOGIN, params,
                callback);
    }

    public void getAchievements(ApiCallback<List<Achievement>> callback, long appId) {
        run(isLoggedIn() ? RequestFactory.APP_ACHV_LIST_LOGIN : RequestFactory.APP_ACHV_LIST_NON_LOGIN,
                params("app_id", appId), callback);
    }

    /** Fetches and keeps the app's promotion banners; the callback gets them under API_RESULT. */
    public void listPromotionBanners(final PPCallback callback, String payload) {
        run(RequestFactory.BANNER_INFO, params("app_id", config.appId, "payload", payload),
                new ApiCallbackAdapter<List<AppBanner>>() {
                    @Override
                    public void onSuccess(List<AppBanner> result) {
                        // Stored before the callback runs, so getPromotionBannerList already
                        // returns it inside onSuccess; a failure keeps the old list.
                        promotionBannerList = result;
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put(Constants.API_RESULT, result);
                        // Uses the Object overload, with the list inside a one-entry map.
                        callback.onSuccess((Object) map);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onFail(error);
                    }
                });
    }

    public List<AppBanner> getPromotionBannerList() {
        return promotionBannerList;
    }

    // ---- composite requests: the items run one after another on one task

    public void executeCompositeReq(ApiCallback<Map<String, CompositeRespItem>> callback, CompositeUrlRequest request,
            Object extra) {
        // Keyed by hashCode, so two requests with the same hash do not run at once; extra is not
        // used.
        run("composite " + request.hashCode(), () -> runComposite(request), callback);
    }

    public void executeCompositeReq(final OnCompositeRequestListener listener, CompositeUrlRequest request,
            Object extra) {
        executeCompositeReq(new ApiCallbackAdapter<Map<String, CompositeRespItem>>() {
            @Override
            public void onSuccess(Map<String, CompositeRespItem> result) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                for (Map.Entry<String, CompositeRespItem> e : result.entrySet()) {
                    // Each entry is unwrapped to its result object; when failures are allowed,
                    // only items that succeeded are in the map.
                    map.put(e.getKey(), e.getValue().getResultObject());
                }
                listener.normal(map);
            }

            @Override
            public void onError(Throwable error) {
                if (error instanceof ApiFailException) {
                    ApiFailException e = (ApiFailException) error;
                    // An ApiFailException's code is parsed as an int, e.g. "120" gives 120; any
                    // other error gives -1 with its message.
                    listener.fail(Integer.parseInt(e.code()), e.resultMsg);
                } else {
                    listener.fail(-1, error.getMessage());
                }
            }
        }, request, extra);
    }

    public void executeCompositeReq(final Callback<CompositeResult> callback, CompositeUrlRequest request,
            Object extra) {
        executeCompositeReq(new ApiCallbackAdapter<Map<String, CompositeRespItem>>() {
            @Override
            public void onSuccess(Map<String, CompositeRespItem> result) {
                callback.response(new CompositeResult(result));
            }

            @Override
            public void onError(Throwable error) {
                PPLog.w(TAG, "composite request failed", error);
                // A failure is logged and answered with an empty result, so this callback never
                // sees the error itself.
                callback.response(new CompositeResult(new HashMap<String, CompositeRespItem>()));
            }
        }, request, extra);
    }

    private Map<String, CompositeRespItem> runComposite(CompositeUrlRequest request) throws PPException {
        Map<String, CompositeRespItem> results = new HashMap<String, CompositeRespItem>();
        // Items run one after another on the same background thread, in the order of
        // request.items.
        for (CompositeReqItem item : request.items) {
            try {
                // A later item with the same key overwrites an earlier one.
                results.put(item.key, new CompositeRespItem(processor.exec(item.request, item.params)));
            } catch (PPException e) {
                // All-or-nothing mode: the first failure ends the run, and the results gathered so
                // far are dropped with it.
                if (request.shouldAllRequestSuccess) {
                    throw e;
                }
                // Otherwise the failed item is simply left out of the map.
                PPLog.w(TAG, "composite item " + item.key + " failed", e);
            }
        }
        return results;
    }

    // ---- push and payment

    public void registerC2DM(String regId, ApiCallback<RegisterTokenResult> callback) {
        run(RequestFactory.C2DM_REGISTER, params("app_id", config.appId, "reg_id", regId), callback);
    }

    public void setPushAllow(PPCallback callback, Boolean allow) {
        // A null allow is sent as "N".
        run(RequestFactory.PUSH_ALLOW, params("app_id", config.appId, "allow", yn(allow)),
                PPCore.<String>toPPCallback(callback));
    }

    public void getPayLimit(ApiCallback<PayLimitResult> callback, String productType, boolean firstPay) {
        run(RequestFactory.GET_PAY_LIMIT, params("product_type", productType, "first_pay_yn", yn(firstPay)), callback);
    }

    public void registerProductOfGooglePlayMarketV3(String order, ApiCallback<List<GoogleIAPResult>> callback) {
        run(RequestFactory.GOOG_IAP_VERIFY_PURCHASE_V3, params("order", order), callback);
    }

    public void verifyTStore(String inappId, String transactionId, String time, String applicationId, String txid,
            String receipt, ApiCallback<VerifyResult> callback) {
        // inappId is sent as storeProductId.
        run(RequestFactory.VERIFY_TSTORE, params("storeProductId", inappId, "transaction_id", transactionId, "time",
                time, "application_id", applicationId, "txid", txid, "receipt", receipt), callback);
    }

    public void verifyOllehStore(String inappId, String transactionId, String time, String applicationId,
            ApiCallback<VerifyResult> callback) {
        run(RequestFactory.VERIFY_OLLEH, params("storeProductId", inappId, "transaction_id", transactionId, "time",
                time, "application_id", applicationId), callback);
    }

    // ---- passthrough

    /**
     * Sends params to any platform path (an {app_id} in it is this app's) and hands back the whole
     * reply with whether a member was signed in. A login-required call carries the access token.
     */
    public void request(final String path, Map<String, Object> params, String httpMethod, boolean loginRequired,
            String loginLevel, final PPControllerCallBackForRequest callback) {
        // Only "POST", in any case, picks POST; null, "PUT" or anything else becomes GET.
        final HttpMethod method = "POST".equalsIgnoreCase(httpMethod) ? HttpMethod.POST : HttpMethod.GET;
        // Token auth when the caller asks for login or a member is signed in at call time; app
        // auth otherwise.
        final ApiAuthType auth = loginRequired || isLoggedIn() ? ApiAuthType.TOKEN_AUTH : ApiAuthType.APP_AUTH;
        // Copied, so adding app_id never changes the caller's map; null params give an empty map.
        final Map<String, Object> sent = params == null ? new HashMap<String, Object>()
                : new HashMap<String, Object>(params);
        // A caller's own app_id is kept; otherwise this app's is added.
        if (!sent.containsKey("app_id")) {
            sent.put("app_id", config.appId);
        }
        // Keyed like run(request, ...) with method, path and the final params; execRaw returns the
        // reply as a raw JSONObject.
        run(method + " " + path + " " + sent, () -> processor.execRaw(method, path, auth, sent),
                new ApiCallbackAdapter<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject reply) {
                        // isLoggedIn is read again when the reply arrives, so a session that ended
                        // in the meantime reports false.
                        callback.onSuccess(reply, isLoggedIn());
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onFail(error);
                    }
                });
    }

    private static String yn(Boolean value) {
        // null and false both give "N".
        return value != null && value ? "Y" : "N";
    }

    /** Player info kept on the device (the profile image chosen last). */
    public final class SharedPrefs {
        private final PlayerInfo playerInfo = new PlayerInfo();

        public PlayerInfo getPlayerInfo() {
            // Loaded from prefs lazily; a null url is looked up again on each call, so clearing it
            // in memory brings back the stored one.
            if (playerInfo.imageUrl == null) {
                playerInfo.imageUrl = getPref(PREF_PLAYER_IMAGE_URL);
            }
            return playerInfo;
        }

        public void savePlayerInfo() {
            // Writes the in-memory url; a null one removes the pref.
            setPref(PREF_PLAYER_IMAGE_URL, playerInfo.imageUrl);
        }
    }

    public static final class PlayerInfo {
        /**
         * Package-visible so SharedPrefs can fill it directly.
         */
        String imageUrl;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /** Screen views and errors, to the log. */
    public static final class UsageLog {
        /**
         * Only logs; nothing goes to the server.
         */
        public void view(String screen) {
            PPLog.d(TAG, "view " + screen);
        }

        public void error(Throwable error) {
            PPLog.e(TAG, "error", error);
        }
    }
}
