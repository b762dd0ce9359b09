/*
 * Declares the operations a client calls on the platform layer: login and profiles, purchases,
 * contacts, invitations, alarms, vibration, push settings and the platform's screens, plus the
 * integer codes they share. Many operations return void and report through a PPCallback argument.
 * Several open methods return a boolean instead. A PPDelegate, whose success and failure callbacks
 * are named after these operations, is registered through setMainDelegate.
 */
package com.brareno.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.brareno.core.PPCallback;

public interface PP {
    /**
     * Response codes are 0 for success and distinct multiples of 100, from 100 to 600, for each
     * failure kind, so they compare by equality and never overlap.
     */
    public static final int PP_RESPONSE_CODE_SUCCESS = 0;
    public static final int PP_RESPONSE_CODE_TIMEOUT = 100;
    public static final int PP_RESPONSE_CODE_HTTP_STATUS_FAIL = 200;
    public static final int PP_RESPONSE_CODE_LOGIC_FAIL = 300;
    public static final int PP_RESPONSE_CODE_MARKET_FAIL = 400;
    public static final int PP_RESPONSE_CODE_USER_CANCEL = 500;
    public static final int PP_RESPONSE_CODE_UNKNOWN = 600;

    /**
     * View kinds run from 0 to 5 with no gaps.
     */
    public static final int PP_VIEW_KIND_DASHBOARD_LEADERBOARD_ACHIEVEMENT = 0;
    public static final int PP_VIEW_KIND_PROMOTION_BANNER = 1;
    public static final int PP_VIEW_KIND_INSPECTION_BANNER = 2;
    public static final int PP_VIEW_KIND_CUSTOMER_CENTER = 3;
    public static final int PP_VIEW_KIND_FRIEND_BLOCK = 4;
    public static final int PP_VIEW_KIND_PROFILE_CHANGE = 5;

    public boolean purchase(Activity activity, String productId, boolean requireVerificationInGooglePlay);

    /**
     * Overload without the Google Play verification flag; like the other overload, it returns a
     * boolean.
     */
    public boolean purchase(Activity activity, String productId);

    public void setMainDelegate(PPDelegate delegate);

    /**
     * 인증 네트워크 상태를 조회
     */
    public int checkNetworkStatus();

    public void getProfile(String uid, PPCallback callback);

    public void getProfileAll(PPCallback callback);

    public boolean openCustomerCenter(Activity activity);

    public boolean openDashboard(Activity activity, int kind);

    public void openProfile(Context context, String uid, PPCallback callback);
    
    public void openFriendBlock(Context context);

    public void login(Activity activity, PPCallback callback);

    public void logout(PPCallback callback);

    public String getInfoFromDevice(String key);
    
    /**
     * Returns nothing, so the outcome of a request is available only through the callback;
     * crudMode is passed as a String rather than a numeric code.
     */
    public void request(String path, String crudMode, String data, boolean isEncrypt, String subKey, PPCallback callback);

    public String getTimeZoneOffset();

    public void openTermsAndPolicy(Activity activity);

    /**
     * The three-argument overload adds an option string and is the one not marked deprecated.
     */
    @Deprecated
    public boolean openPromotionBanner(Activity activity, String title);

    public boolean openPromotionBanner(Activity activity, String title, String option);
    
    public void checkDeviceContacts(Activity activity);
    public boolean checkSMSEnable(Activity activity);
    public long exportContacts(PPCallback callback);
    public Bitmap getContactsProfileImage(String uid);
   
    public void vibrate(long milliseconds);
    public void retryUnfinishedPurchase();
    public void retrieveUnfinishedPurchaseItemCount();
    
    public void vibratePattern(long[] pattern, int repeat);
    public void vibrateCancel();
    
    public boolean getPushAllow();
    /**
     * Takes a boxed Boolean while getPushAllow returns a primitive, so this signature admits null.
     */
    public void setPushAllow(Boolean push_allow);
    public void cancelAlarm(int id);
    public void registerAlarm(int id, long time, String message);
    public void finishPurchase(String orderNo);
    public void resetDevice();
    public void setProperties(String xml);
    public void openMergeToPmangID(Activity activity);
    public void openMemberApprove(Activity activity);
    public void shareInvitation(Activity activity, boolean showUI, PPCallback callback);
    public void sendInvitation(Activity activity, String title, String content, String receiver, boolean showUI, PPCallback callback);
    public boolean openAchievement(Activity activity);
    public boolean openLeaderboard(Activity activity);
    public boolean openLeaderboardDetail(Activity activity, long leaderboardId);
    public String getGcmRegistrationId();
}
