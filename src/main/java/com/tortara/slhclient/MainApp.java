/*
 * Application subclass that holds process-wide client state in static fields: the config, a lazily
 * built API client, and a ManagedInfo object for environment, user, cookie and PP user data. Two
 * RxJava BehaviorSubjects replay the latest user info and status to each new subscriber. Every
 * static method that reaches managedInfo depends on onCreate having run, since that object is
 * created only there. onCreate also installs CrashHandler in front of the previous default
 * uncaught-exception handler.
 */
package com.tortara.slhclient;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.igaworks.IgawCommon;
import com.tortara.slhclient.api.ApiClient;
import com.tortara.slhclient.api.ApiEndpoints;
import com.tortara.slhclient.model.ClientConfig;
import com.tortara.slhclient.model.Environment;
import com.tortara.slhclient.model.ManagedInfo;
import com.tortara.slhclient.model.UserInfo;
import com.tortara.slhclient.pangplus.PPManager;
import com.tortara.slhclient.pp.model.PPUserInfo;
import com.tortara.slhclient.util.LogUtils;
import com.tnkfactory.ad.TnkSession;

import retrofit.RestAdapter;
import rx.Observable;
import rx.subjects.BehaviorSubject;

public class MainApp extends Application {
    private static final String TAG = LogUtils.tagOf(MainApp.class);
    private static Context appContext = null;
    private static ApiEndpoints apiService = null;
    private static ClientConfig config;
    private static ManagedInfo managedInfo = null;

    private static final BehaviorSubject<UserInfo> userInfoSubject = BehaviorSubject.create();
    private static final BehaviorSubject<Integer> statusSubject = BehaviorSubject.create();
    /**
     * The default handler that was in place before CrashHandler, kept so CrashHandler can pass
     * crashes on to it.
     */
    Thread.UncaughtExceptionHandler defaultExceptionHandler = null;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setConfig(ClientConfig config) {
        MainApp.config = config;
        // Also persists the config through ClientConfig.saveToCache, which getConfig reads back
        // whenever the static field is null.
        ClientConfig.saveToCache(config);
    }

    public static void setEnvironment(Environment environment) {
        managedInfo.setEnvironment(environment);
    }

    public static void setUserInfo(UserInfo userInfo) {
        managedInfo.setUserInfo(userInfo);
        // Emits only after storing, so a subscriber that calls getUserInfo in its handler sees the
        // new value.
        userInfoSubject.onNext(userInfo);
    }

    public static void loginUser(UserInfo userInfo, String cookie) {
        setUserInfo(userInfo);
        setCookie(cookie);
        // The usn is turned into a string by concatenation and registered as the user name with
        // TnkSession.
        TnkSession.setUserName(appContext, "" + userInfo.getUsn());
    }

    public static void setPpUserInfo(PPUserInfo ppUserInfo) {
        managedInfo.setPPUserInfo(ppUserInfo);
    }

    public static void postStatus(Integer status) {
        statusSubject.onNext(status);
    }

    public static void setCookie(String cookie) { managedInfo.setCookie(cookie);}

    public static ApiEndpoints getApiService() {
        if (apiService == null) {
            // Built once, from the Slh URL of the config in effect at the first call; later
            // setConfig calls do not rebuild it.
            RestAdapter adapter = ApiClient.createAdapter(getConfig().getSlh().getUrl());
            apiService = adapter.create(ApiEndpoints.class);
        }
        return apiService;
    }

    public static Observable<UserInfo> getUserInfoObservable() {
        return userInfoSubject;
    }

    public static ClientConfig getConfig() {
        if (config == null) {
            // Lazily restores the config that setConfig saved to the cache.
            config = ClientConfig.loadFromCache();
        }

        return config;
    }

    public static Observable<Integer> getStatusObservable() {
        return statusSubject;
    }

    public static String getImageServerUrl() {
        return getConfig().getImgServer().getUrl();
    }

    public static Environment getEnvironment() {
        return managedInfo.getEnvironment();
    }

    public static UserInfo getUserInfo() {
        return managedInfo.getUserInfo();
    }

    public static String getCookie() {
        return managedInfo.getCookei();
    }

    public static PPUserInfo getPpUserInfo() {
        return managedInfo.getPPUserInfo();
    }

    public static void clearCache() {
        ClientConfig.clearCache();
        // The static config and apiService fields keep their current values here.
        managedInfo.clearCache();
    }

    public static boolean isBrareNoLoggedOut() {
        // Reports logged out exactly when PPManager has not been initialized; no login state is
        // checked.
        return !PPManager.isInitialized() ? true : false;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        Log.d("slh", "[slhclient MainApp start]");
        appContext = getApplicationContext();

        // The current default handler is saved before CrashHandler replaces it; reversing these
        // two lines would make CrashHandler forward to itself.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        IgawCommon.startApplication(MainApp.this);

        managedInfo = new ManagedInfo();
        // Setting http.keepAlive to false makes clients built on HttpURLConnection open a new
        // connection for each request instead of reusing pooled ones.
        System.setProperty("http.keepAlive", "false");
    }
}
