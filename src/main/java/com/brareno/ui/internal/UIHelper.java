/*
 * Static helpers for the SDK's UI layer: the intent keys and request/result codes the screens
 * share, login routing, push notifications, screen orientation and size, image picking and profile
 * upload, and stock dialogs. Login screens run through the caller activity kept in
 * LoginControllerDataStore. Each screen starts from that caller, and goNextHistory and
 * goBackHistory carry a stack of class names and a fixed set of extras from one intent to the
 * next. Notifications are built from a GCM intent whose extras are copied into a PendingIntent for
 * PPGCMGatewayActivity. Process-wide state sits in static fields: the cached orientation, the list
 * of registered activities, the SDK-version display flag and the corner radii for loading rows.
 */
package com.brareno.ui.internal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.brareno.core.ApiCallback;
import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.PPCallback;
import com.brareno.core.PPConfig;
import com.brareno.core.PPConfig.ScreenOrientation;
import com.brareno.core.exception.RequestFailException;
import com.brareno.core.exception.TimeoutException;
import com.brareno.core.exception.TokenExpiredException;
import com.brareno.core.internal.ImageGetter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.ImageLibraryItem;
import com.brareno.core.internal.model.PersonCert;
import com.brareno.core.internal.util.Cache;
import com.brareno.core.internal.util.PPImageCache;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.AppBanner;
import com.brareno.core.model.AuthInfo;
import com.brareno.core.model.Member;
import com.brareno.core.model.SnsService;
import com.brareno.core.model.YN;
import com.brareno.google.android.gcm.PPGCMContainer;
import com.brareno.ui.PPImpl;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPChooseEmoticon;
import com.brareno.ui.activity.PPEula;
import com.brareno.ui.activity.PPFindPPFriend;
import com.brareno.ui.activity.PPFindSnsFriend;
import com.brareno.ui.activity.PPGCMGatewayActivity;
import com.brareno.ui.activity.PPInLinkWebViewActivity;
import com.brareno.ui.activity.PPMainMe;
import com.brareno.ui.activity.PPPostOnSns;
import com.brareno.ui.activity.PPWhiteLabelSupportingActivity;
import com.brareno.ui.activity.login.LoginControllerDataStore;
import com.brareno.ui.activity.login.PPLogin;
import com.brareno.ui.activity.login.PPLoginSNS;
import com.brareno.ui.activity.login.PPMemberApprove;
import com.brareno.ui.activity.login.PPMemberApprovePopup;
import com.brareno.ui.activity.login.PPMemberMergeConfirm;
import com.brareno.ui.activity.login.PPResetPassword;
import com.brareno.ui.activity.login.PPWelcome;
import com.brareno.ui.dialog.PPAlertDialog;
import com.brareno.ui.dialog.PPDialog;
import com.brareno.ui.dialog.PPFriendBlock;
import com.brareno.ui.dialog.PPSetProfileArea;
import com.brareno.ui.dialog.PPSetProfileGender;
import com.brareno.ui.dialog.PPSetProfileImage;
import com.brareno.ui.dialog.PPSetProfileNickname;
import com.brareno.ui.widget.PPCommonButtonItem;
import com.brareno.ui.widget.PPEditDropItem;
import com.brareno.ui.widget.PPPlayerInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every member is static, so all SDK activities share the same cached orientation, activity
 * registry, display flag and radius arrays for the life of the process.
 */
public class UIHelper {

    public static final String BROADCAST_BADGE_UPDATE = "com.brareno.bc.badge.update";

    public static final String BUNDLE_KEY_ETC = "ETC";

    // google purchase data
    public static final String BUNDLE_KEY_GOOGLE_PURCHASE_DATA = "purchase_data";
    public static final String BUNDLE_KEY_GOOGLE_SIGNATURE = "signature";

    // notification values
    public static final String PP_GCM_ACTION_FROM_GCM = "gcm_gcm";
    /**
     * The gateway intent sets this key to true, so the receiving activity can tell a tap on a
     * notification apart from a direct GCM delivery.
     */
    public static final String PP_GCM_ACTION_FROM_NOTI = "gcm_noti";
    public static final String PP_GCM_ACTION_NOTIFI_ID = "gcm_noti_id";

    /**
     * These keys name the extras copied from the incoming GCM intent into the gateway intent. The
     * first generateNotification writes some of them as string literals instead of these
     * constants, so renaming a key means changing those literals too.
     */
    public static final String PP_GCM_ACTION_TYPE = "gcm_type";
    public static final String PP_GCM_ACTION_TITLE = "gcm_title";
    public static final String PP_GCM_ACTION_CONTENT = "gcm_content";
    public static final String PP_GCM_ACTION_EXECUTE_TYPE = "execute_type";
    public static final String PP_GCM_ACTION_URL = "gcm_url";
    public static final String PP_GCM_ACTION_EXTRAINFO = "extra_info";
    public static final String PP_GCM_ACTION_BG_COLOR = "gcm_bg_color";
    public static final String PP_GCM_ACTION_BG_TOP_IMAGE_URL = "gcm_bg_top_img_url";
    public static final String PP_GCM_ACTION_BG_TOP_IMAGE_PATH = "gcm_bg_top_img_path";
    public static final String PP_GCM_ACTION_BG_BOTTOM_IMAGE_URL = "gcm_bg_bottom_img_url";
    public static final String PP_GCM_ACTION_BG_BOTTOM_IMAGE_PATH = "gcm_bg_bottom_img_path";

    // bundle keys
    public static final String BUNDLE_KEY_DASHBOARD_TABID = "DASHBOARD_TAPID";
    public static final String BUNDLE_KEY_SNS_TYPE = "SNS";
    public static final String BUNDLE_KEY_SNS_CALLBACK = "SNS_LOGIN_CB";

    public static final String BUNDLE_KEY_SNS_AUTH_CODE = "AUTH_CODE";
    public static final String BUNDLE_KEY_SNS_OFFLINE = "SNS_OFFLINE";

    public static final String BUNDLE_KEY_SNS_POSTING = "SNS_OPEN_POSTING";
    public static final String BUNDLE_KEY_SNS_MERGE = "SNS_MERGE";
    public static final String BUNDLE_KEY_SNS_USERID = "SNS_USERID";
    public static final String BUNDLE_KEY_SNS_LOGIN_TOKEN = "SNS_LOGIN_TOKEN";
    public static final String BUNDLE_KEY_SNS_LOGIN_TOKEN_SECRET = "SNS_LOGIN_TOKEN_SECRET";
    public static final String BUNDLE_KEY_SNS_ACCOUNT_SRL = "SNS_ACCOUNT_SRL";
    public static final String BUNDLE_KEY_SNS_LOGIN_REGISTER = "SNS_LOGIN_REGISTER";
    public static final String BUNDLE_KEY_SNS_LOGIN_TYPE = "SNS_LOGIN_TYPE";

    public static final String BUNDLE_KEY_SNS_PROVIDER = "SNS_PROVIDER";
    public static final String BUNDLE_KEY_SNS_PROVIDER_CLIENT_NAME = "SNS_PROVIDER_CLIENT_NAME";
    public static final String BUNDLE_KEY_SNS_PROVIDER_CLIENT_ID = "SNS_PROVIDER_CLIENT_ID";
    public static final String BUNDLE_KEY_SNS_PROVIDER_CLIENT_SECRET = "SNS_PROVIDER_CLIENT_SECRET";
    public static final String BUNDLE_KEY_SNS_PROVIDER_CALLBACK = "SNS_PROVIDER_CALLBACK";
    public static final String BUNDLE_KEY_SNS_PROVIDER_ACCESS_TOKEN = "SNS_ACCESTOKEN";
    public static final String BUNDLE_KEY_SNS_PROVIDER_REFRESH_TOKEN = "SNS_REFRESHTOKEN";

    public static final String BUNDLE_KEY_CAMPAIGN_URL = "BUNDLE_KEY_CAMPAIGN_URL";
    /**
     * Values, not keys: goToSNSActivity passes BUNDLE_VALUE_SNS_LOGIN as the login type, and the
     * provider values are meant for BUNDLE_KEY_SNS_PROVIDER.
     */
    public static final String BUNDLE_VALUE_SNS_SSO = "sso";
    public static final String BUNDLE_VALUE_SNS_LOGIN = "login";
    public static final String BUNDLE_VALUE_SNS_FACEBOOK = "facebook";
    public static final String BUNDLE_VALUE_SNS_GOOGLE = "google";
    public static final String BUNDLE_VALUE_SNS_NAVER = "naver";

    public static final String BUNDLE_KEY_APP_ID = "APP_ID";
    public static final String BUNDLE_KEY_APP_TITLE = "APP_TITLE";
    public static final String BUNDLE_KEY_IMG_URL = "IMG_URL";
    public static final String BUNDLE_KEY_APPBANNER_IDX = "APPBANNER_IDX";
    public static final int DIAG_PROFILE = 1;
    public static final int DIAG_FIND_FRIEND = 2;
    public static final int DIAG_POST_SNS = 3;
    public static final int DIAG_FEELING = 4;

    public static final String BUNDLE_KEY_SNS_TYPE_CANCEL = "sns_cancel";
    /**
     * makeConfirmDiag and makeCustomYesNoDiag give their message TextView this view id, so a
     * caller can fetch the text with findViewById(888) and change it after the dialog is built.
     */
    public static final int CONFIRM_DIAG_MSG_ID = 888;

    // activity param for startActivityForResult
    public static final int REQ_CODE_GET_IMG_CAM = 1123125;
    /**
     * isImageGetRequest tests exactly these three codes, and onReturnImageGet picks its decoding
     * path by them, so a new image source needs both methods updated.
     */
    public static final int REQ_CODE_GET_IMG_LIBRARY = 1123123;
    public static final int REQ_CODE_GET_IMG_EMOTICON = 1123131;

    public static final int REQ_CODE_SHOW_ANONYMOUS_MERGE = 1123899;
    public static final int REQ_CODE_SHOW_PAYMENT_INPUT = 1124001;
    public static final int REQ_CODE_SHOW_PAYMENT_EXTRA_PAY = 1124004;
    public static final int REQ_CODE_FRIEND_INFO = 1124002;
    /**
     * This value equals RESULT_CODE_UPDATE, and REQ_CODE_SHOW_ANONYMOUS_MERGE equals
     * RESULT_CODE_FINISH. Request and result codes arrive in different arguments of
     * onActivityResult, so each comparison must use the matching argument.
     */
    public static final int REQ_CODE_SHOW_ERROR = 1123888;

    public static final int REQ_CODE_MEMBER_SETTING = 1223200;

    public static final int REQ_CODE_SNS_LOGIN_FOR_POST = 1123401;
    public static final int REQ_CODE_SNS_LOGIN_FOR_FRIENDS = 1123403;
    public static final int REQ_CODE_SNS_LOGIN_FOR_REGISTER = 1123404;
    public static final int REQ_CODE_MEMBER_SET_EMAIL = 1123200;
    public static final int REQ_CODE_MEMBER_SET_ID = 1123201;
    public static final int REQ_CODE_MEMBER_SET_PASSWORD = 1123202;
    public static final int REQ_CODE_MEMBER_SET_NICK = 1123204;
    public static final int REQ_CODE_MEMBER_SET_PHONENUM = 1123206;

    public static final int REQ_CODE_ANONY_MERGE_FIND_FRND = 1123922;
    public static final int REQ_CODE_ANONY_MERGE_REQUEST_FRND = 1123928;
    public static final int REQ_CODE_ANONY_MERGE_REQUEST_SNS = 1123929;
    public static final int REQ_CODE_ANONY_MERGE_CHG_PROFILE = 1123923;
    public static final int REQ_CODE_ANONY_MERGE_SHOW_DASHBOARD = 1123924;
    public static final int REQ_CODE_ANONY_MERGE_ACHV_COMPARE = 1123925;
    public static final int REQ_CODE_ANONY_MERGE_PAYMENT = 1123927;

    public static final int RESULT_CODE_UPDATE = 1123888;
    /**
     * exitToGame sets this as the result of the activity it finishes.
     */
    public static final int RESULT_CODE_FINISH = 1123899;
    public static final int RESULT_CODE_MOP_CHANGE_MOBILI = 1123898;

    public static final int RESULT_CODE_YEEPAY_RESULT_DELAY = 303;

    /**
     * openPPFriend, openSnsFriend and openSnsPost use this code when they start a screen for a
     * result.
     */
    public static final int REQ_CODE_NORM = 1123777;
    public static final int REQ_CODE_GET_DISTRICT_CODE = 1123304;
    public static final int REQ_CODE_SEND_MAIL = 1123501;


    /**
     * goPwReset stores the id typed on the login screen under this key for the password reset
     * screen.
     */
    public static final String BUNDLE_KEY_SELECTED_LOGIN_ID = "selected_login_id";

    public static final int REQ_ACTION_NOTHING = 1122000;
    public static final int REQ_ACTION_DASHBOARD = 1122001;
    public static final int REQ_ACTION_ACHIEVEMENT = 1122002;
    public static final int REQ_ACTION_LEADERBOARD = 1122003;
    public static final int REQ_ACTION_LEADERBOARD_DIRECT = 1122004;

    public static final int ACTIVITY_POPUP_LOGIN = 123;

    public static final int LEADERBOARD_LIMIT = 1000;
    public static final String BUNDLE_KEY_LIST_POSITION = "LIST_POSITION";

    public static final String BUNDLE_KEY_MEMBER_ID = "MEMBER_ID";
    public static final String BUNDLE_KEY_MEMBER_NAME = "MEMBER_NAME";
    public static final String BUNDLE_KEY_BOARD_SRL = "BOARD_SRL";
    public static final String BUNDLE_KEY_BOARD = "BOARD";

    public static final String BUNDLE_KEY_PAYMENT_TO_MEMBER_ID = "TO_MEMBER_ID";
    public static final String BUNDLE_KEY_PAYMENT_PRODUCT_TYPE = "PRODUCT_TYPE";
    public static final String BUNDLE_KEY_PAYMENT_PRODUCT_ID = "PRODUCT_ID";
    public static final String BUNDLE_KEY_PAYMENT_PG_TYPE = "PG_TYPE";
    public static final String BUNDLE_KEY_PAYMENT_INAPP_ID = "INAPP_ID";
    public static final String BUNDLE_KEY_PAYMENT_GAMEAUTH = "GAMEAUTH";
    public static final String BUNDLE_KEY_PAYMENT_REQUEST_INFO = "PAYMENT_REQUEST_INFO";
    public static final String BUNDLE_KEY_PAYMENT_FIRST_PAY_YN = "FIRST_PAY_YN";
    public static final String BUNDLE_KEY_PAYMENT_TIME = "PAY_TIME";
    public static final String BUNDLE_KEY_PAYMENT_TID = "TID";

    public static final String BUNDLE_KEY_STORE_TXID = "txid";
    public static final String BUNDLE_KEY_STORE_APPLICATIONID = "application_id";
    public static final String BUNDLE_KEY_STORE_TRANSACTIONID = "transaction_id";
    public static final String BUNDLE_KEY_STORE_TIME = "time";
    public static final String BUNDLE_KEY_STORE_RECEIPT = "receipt";
    public static final String BUNDLE_KEY_STORE_INAPPID = "inapp_id";

    // for inspection
    public static final String BUNDLE_KEY_INSPECTION_NON_KILL = "BUNDLE_KEY_INSPECTION_NON_KILL";
    public static final String BUNDLE_KEY_INSPECTION_LOGIN_ACTION = "BUNDLE_KEY_INSPECTION_LOGIN_ACTION";
    public static final String BUNDLE_KEY_INSPECTION_BANNER_KEYWORD = "BUNDLE_KEY_INSPECTION_BANNER_KEYWORD";
    public static final String BUNDLE_KEY_INSPECTION_NOTI_URL = "BUNDLE_KEY_INSPECTION_NOTI_URL";
    public static final String BUNDLE_KEY_FROM_CAPTCHA = "BUNDLE_KEY_FROM_CAPTCHA";
    public static final String BUNDLE_KEY_CAPTCHA_EMAIL = "BUNDLE_KEY_CAPTCHA_EMAIL";
    public static final String BUNDLE_KEY_MEMBER_ATTR_CODE = "ATTR_CODE";
    public static final String BUNDLE_KEY_MEMBER_ATTR_VALUE = "ATTR_VALUE";
    public static final String BUNDLE_KEY_LOGIN_NEXT = "LOGIN_NEXT";

    /**
     * goNextHistory and goBackHistory carry this key forward, and goToSNSActivity falls back to
     * "login" when it is absent.
     */
    public static final String BUNDLE_KEY_PREV_ACTIVITY = "PREV_ACTIVITY";

    public static final String BUNDLE_KEY_REQUEST_FRIEND = "REQUEST_FRIEND";
    public static final String BUNDLE_KEY_DONE_REQUEST_FRIEND = "DONE_REQUEST_FRIEND";
    public static final String BUNDLE_KEY_IS_FRIEND_REQUESTED = "IS_FRIEND_REQUESTED";
    public static final String BUNDLE_KEY_IS_FRIEND = "IS_FRIEND";

    // County
    public static final String BUNDLE_KEY_COUNTY = "county";
    public static final String BUNDLE_KEY_COUNTY_SELECTED_SRL = "county_srl";

    public static final String BUNDLE_KEY_PHONE_NUMBER = "phone_number";

    /**
     * openPPFriend sets this to true only when the opener is a PPMemberMergeConfirm.
     */
    public static final String BUNDLE_KEY_MERGE_NEXT = "MERGE_NEXT";

    // for dialog history
    public static final String BUNDLE_KEY_DIALOG_HISTORY = "dialog_history";
    /**
     * These keys and BUNDLE_KEY_MUST_LOGIN_USER_CANCEL_CALLBACK, BUNDLE_KEY_BACK_ENABLE,
     * BUNDLE_KEY_PREV_ACTIVITY and BUNDLE_KEY_APPROVE_TOKEN are read back with getStringExtra
     * during history navigation. A value stored under them as a boolean or int reads as null there
     * and stops being carried.
     */
    public static final String BUNDLE_KEY_SHOW_AUTO_LOGIN_BTN = "show_auto_login_btn";
    public static final String BUNDLE_KEY_AUTO_LOGIN_ERROR_STR = "auto_login_error_str";
    /**
     * loginFlow sets this to the string "true" on the welcome and login screens it opens.
     */
    public static final String BUNDLE_KEY_MUST_LOGIN_USER_CANCEL_CALLBACK = "must_login_user_cancel_callback";
    public static final String BUNDLE_KEY_BACK_ENABLE = "back_key_enable";
    public static final String BUNDLE_KEY_WHITELABEL = "WHITELABEL";
    public static final String BUNDLE_KEY_WHITELABEL_TOP = "WHITELABEL_TOP";

    public static final String BUNDLE_KEY_UI_TYPE = "UI_TYPE";

    /**
     * A regular expression for String.split. The pipe is escaped because a bare "|" matches the
     * empty string and would split between every character. For example,
     * "a|b".split(CHAR_SEPARATER) gives ["a", "b"].
     */
    public static final String CHAR_SEPARATER = "\\|";

    public static final String BUNDLE_KEY_MEMBER_EMAIL = "EMAIL";

    /**
     * A Serializable AuthInfo that history navigation and goOAuthProcess pass along between login
     * screens. goPwReset takes its token.
     */
    public static final String BUNDLE_KEY_MERGE_AUTH_INFO = "merge_auth_info";
    public static final String BUNDLE_KEY_ERROR_TYPE = "ERROR_TYPE";
    public static final int ACTIVITY_POPUP_MEMBER_APPROVE = 125;
    public static final String BUNDLE_KEY_APPROVE_RESULT = "member_approve_result";

    public static final String BUNDLE_KEY_ERROR_EXCEPTION = "BUNDLE_KEY_ERROR_EXCEPTION";
    public static final String BUNDLE_KEY_ERROR_DETAIL = "BUNDLE_KEY_ERROR_DETAIL";

    /**
     * goPwReset fills this from AuthInfo.token(), and history navigation copies it from screen to
     * screen.
     */
    public static final String BUNDLE_KEY_APPROVE_TOKEN = "member_approve_temp_token";

    public static final String PP_KEY_MUST_LOGIN = "must_login";
    public static final String PP_KEY_SHOW_ALREADY_LOGIN_DIALOG = "show_already_login_dialog";

    // minimum {long side, short side} in dp for each screen type
    private static final int[][] screen_size = new int[][] {
            new int[] { 426, 320 },
            new int[] { 470, 320 },
            new int[] { 640, 480 },
            new int[] { 960, 720 } };

    /**
     * These are also row indexes into screen_size, so 0 to 3 must stay matched with its four rows.
     * 4 has no row and is returned only when the display metrics read zero. The fields are not
     * final, so assigning to them would break the lookup.
     */
    public static int SCREEN_TYPE_SMALL = 0;
    public static int SCREEN_TYPE_NOMAL = 1;
    public static int SCREEN_TYPE_LARGE = 2;
    public static int SCREEN_TYPE_EXTRA_LARGE = 3;
    public static int SCREEN_TYPE_GETERROR = 4;

    /**
     * Cache for getScreenOrientation. 0, the value of Configuration.ORIENTATION_UNDEFINED, means
     * not yet computed, and resetScreenOrientation puts it back to 0.
     */
    private static int screenOrientation = 0;

    public static int mopSsnErrorCnt = 0;

    /**
     * An AtomicBoolean, so a change made on any thread is seen by the next read. It starts true,
     * so getUserName appends the SDK version until displaySDKVersion(false) is called.
     */
    public static AtomicBoolean DISPLAYSDKVERSION = new AtomicBoolean(true);

    /**
     * The activities that exitToGame finishes together. It is a plain ArrayList with no locking
     * and allows duplicates.
     */
    public static ArrayList<Activity> ppActivities = new ArrayList<Activity>();

    public static void displaySDKVersion(boolean display) {
        DISPLAYSDKVERSION.set(display);
    }

    public static boolean getDisplaySDKVersion() {
        return DISPLAYSDKVERSION.get();
    }

    /**
     * Registering the same activity twice stores it twice. Each unregisterActivity call removes
     * one occurrence through ArrayList.remove(Object).
     */
    public static void registerActivity(Activity activity) {
        ppActivities.add(activity);
    }

    public static void unregisterActivity(Activity activity) {
        ppActivities.remove(activity);
    }

    /**
     * The caller is stored before the policy request, because the steps after it (the member auth
     * flow or the publisher policy screen) read it from LoginControllerDataStore.
     */
    public static void RequirePolicyFlow(Activity activity) {
        LoginControllerDataStore.saveLoginCallerActivity(activity);
        PPCore.getInstance().getPolicyStatus(new PolicyStatusCallback());
    }

    /**
     * Needs the caller saved by RequirePolicyFlow. The first matching case wins: IMEI in use leads
     * to auto login, a device never used to the welcome screen, an intentional logout to the login
     * screen, and anything else to auto login. So a device with IMEI in use auto-logs in even
     * right after an intentional logout.
     */
    public static void loginFlow() {
        Activity loginCallerActivity = LoginControllerDataStore.getLoginCallerActivity();
        if (PPCore.getInstance().isImeiused()) {
            PPLog.d("pplus_login", "loginFlow() -- imei used autoLogin");
            ((PPImpl) PPImpl.getInstanceIfValid()).autoLogin(loginCallerActivity);
        }
        else if (!PPCore.getInstance().isUsedDevice()) {
            PPLog.d("pplus_login", "loginFlow() -- PPLogin");
            // The caller is passed as the current activity too, so goNextHistory adds no history
            // entry and the welcome screen starts with an empty back stack.
            Intent intent = new Intent(loginCallerActivity, PPWelcome.class);
            intent.putExtra(BUNDLE_KEY_MUST_LOGIN_USER_CANCEL_CALLBACK, "true");
            goNextHistory(loginCallerActivity, PPWelcome.class, intent);
        }
        else if (PPCore.getInstance().isIntentionalLogout()) {
            PPLog.d("pplus_login", "loginFlow() -- PPLogin (logout)");
            Intent intent = new Intent(loginCallerActivity, PPLogin.class);
            intent.putExtra(BUNDLE_KEY_MUST_LOGIN_USER_CANCEL_CALLBACK, "true");
            goNextHistory(loginCallerActivity, PPLogin.class, intent);
        }
        else {
            PPLog.d("pplus_login", "loginFlow() -- autoLogin");
            ((PPImpl) PPImpl.getInstanceIfValid()).autoLogin(loginCallerActivity);
        }
    }

    /**
     * The welcome toast shows before the certification check, so it appears even when an approval
     * screen follows. Only the final path reports login success here; each approval branch returns
     * before reaching it.
     */
    public static void loginMemberAuthFlow() {
        PPLog.d("pplus_login", "welcome toast ");
        ((PPImpl) PPImpl.getInstanceIfValid()).welcomeToast();
        Activity loginCallerActivity = LoginControllerDataStore.getLoginCallerActivity();
        if (PPCore.getInstance().getPersonCert() != null) {
            PersonCert personCert = PPCore.getInstance().getPersonCert();
            if (personCert.getRegYn() == YN.Y) {
                if (personCert.getRegNextYn() == YN.Y) {
                    // With registration required and a next step pending, a positive count of
                    // remaining days, such as 3, opens the popup with that count. 0 or less opens
                    // the mandatory approval screen.
                    if (personCert.getRemainDay() > 0) {
                        Intent intent = new Intent(loginCallerActivity, PPMemberApprovePopup.class);
                        intent.putExtra(PPMemberApprovePopup.INTENT_KEY_CERTIFICATE_REMAIN_DATE,
                                personCert.getRemainDay());
                        loginCallerActivity.startActivity(intent);
                        return;
                    }
                    Intent intent = new Intent(loginCallerActivity, PPMemberApprove.class);
                    intent.putExtra("state", "cert");
                    intent.putExtra("isMust", "yes");
                    loginCallerActivity.startActivity(intent);
                    return;
                }
                // Registration is required but no next step is pending, so the approval screen
                // opens without extras.
                loginCallerActivity.startActivity(new Intent(loginCallerActivity, PPMemberApprove.class));
                return;
            }
        }
        // Reached when there is no certification record or its regYn is not Y.
        PPLog.d("pplus_login", "Login Success... ");
        ((PPImpl) PPImpl.getInstanceIfValid()).callDelegateLoginSuccess();
    }

    public static void clearFacebookCookie(final Context context, Member member) {
        // Clears cookies only when regPath is non-empty and differs from "FB". A member with a
        // null or empty path, or with "FB", keeps them.
        if (!TextUtils.isEmpty(member.getRegPath()) && !member.getRegPath().equals("FB")) {
            // The work is posted to the main looper, so CookieManager runs on the UI thread and
            // this method returns before the cookies are gone.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    // On older Android versions the CookieSyncManager instance has to exist before
                    // CookieManager is used. removeAllCookie then drops every WebView cookie of
                    // the app, not only one site's.
                    CookieSyncManager.createInstance(context);
                    CookieManager.getInstance().removeAllCookie();
                }
            });
        }
    }

    /**
     * A null dialog is ignored. An exception from dismiss, for example when the window is already
     * detached, is logged instead of thrown.
     */
    public static void dismissDialogSafely(Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                PPLog.w("pplus_ui", "dismiss diag failed", e);
            }
        }
    }

    /**
     * Returns an index into the promotion banner list, or -1 when the list is null or no banner
     * qualifies. A banner qualifies when one of its keywords equals the argument and
     * Utility.canPopupBanner allows it. The argument must be non-null because equals is called on
     * it.
     */
    public static int getKeywordBannerIdx(Context context, String keyword) {
        List<Integer> matchedIndexes = new ArrayList<Integer>();
        List<AppBanner> bannerList = PPCore.getInstance().getPromotionBannerList();
        if (bannerList == null) {
            return -1;
        }

        for (int i = 0; i < bannerList.size(); i++) {
            AppBanner banner = bannerList.get(i);
            List<String> keywords = banner.getKeywords();
            if (keywords == null) {
                continue;
            }
            for (String bannerKeyword : keywords) {
                if (keyword.equals(bannerKeyword) && Utility.canPopupBanner(context, banner.getAppBannerId())) {
                    matchedIndexes.add(i);
                    // The break makes a banner count once even if it lists the keyword several
                    // times, so every qualifying banner gets the same chance.
                    break;
                }
            }
        }

        int size = matchedIndexes.size();
        if (size == 0) {
            return -1;
        }
        // pick one of the matching banners at random
        return matchedIndexes.get((int) (size * Math.random()));
    }

    /** Whether the activity's managed dialog (showDialog) with this id is showing now. */
    public static boolean existDialog(Activity activity, int id) {
        try {
            // Reads Activity's private mManagedDialogs SparseArray, then the entry's private
            // mDialog field, through reflection. If a field is missing on the running platform or
            // the cast fails, the catch returns false, so false means either not showing or
            // unknown.
            Field managed = Activity.class.getDeclaredField("mManagedDialogs");
            managed.setAccessible(true);
            SparseArray<?> dialogs = (SparseArray<?>) managed.get(activity);
            Object entry = dialogs != null ? dialogs.get(id) : null;
            if (entry == null) {
                return false;
            }
            Field dialog = entry.getClass().getDeclaredField("mDialog");
            dialog.setAccessible(true);
            Dialog d = (Dialog) dialog.get(entry);
            return d != null && d.isShowing();
        } catch (Exception e) {
            PPLog.w("pplus", "managed dialogs not readable", e);
            return false;
        }
    }

    public static boolean checkManifestPermission(Context context, String permission) {
        // checkCallingOrSelfPermission checks the app's own granted permission when the call comes
        // from its own process.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkSystemFeature(Context context, String feature) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(feature);
    }

    /**
     * Builds but does not post the notification; the caller posts it, for example with
     * notifyNotification. Below API 11 it uses the Notification constructor and
     * setLatestEventInfo, otherwise Notification.Builder. The small icon is looked up by name and
     * is 0 when the app has no such drawable, which is only logged.
     */
    public static Notification generateNotification(Context context, String title, String message, Intent data, boolean isNew) {
        int icon;
        Notification noti;
        if (Build.VERSION.SDK_INT < 11) {
            icon = context.getResources().getIdentifier("gcm_notification_icon", "drawable", context.getPackageName());

            if (icon == 0) {
                PPLog.v("pplus_gcm", "GCM: can't find \"gcm_notification_icon\" ");
            }

            noti = new Notification(icon, title, System.currentTimeMillis());
            // AUTO_CANCEL removes the notification when tapped. ONLY_ALERT_ONCE keeps an update of
            // the same notification from sounding again.
            noti.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;

            // Only a new message alerts. The pattern {500, 500} means wait 500 ms, then vibrate
            // 500 ms. Without the VIBRATE permission it alerts with sound only.
            if (isNew) {
                if (checkManifestPermission(context, Manifest.permission.VIBRATE.toString())) {
                    noti.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                    noti.vibrate = new long[] {500, 500};
                }
                else {
                    noti.defaults = Notification.DEFAULT_SOUND;
                }
            }

            try {
                // A failed class lookup is caught, so the notification is still returned, without
                // a tap action.
                Class<?> cls = Class.forName("com.brareno.ui.activity.PPGCMGatewayActivity");
                // data must carry a PPGCMGatewayActivity.MSGTYPE under "gcm_type". A missing value
                // makes type.ordinal() throw NullPointerException, and another type makes the cast
                // throw ClassCastException; neither is caught.
                Object obj = data.getExtras().get("gcm_type");
                PPGCMGatewayActivity.MSGTYPE type = (PPGCMGatewayActivity.MSGTYPE) obj;
                Intent intent = new Intent(context, cls);
                intent.putExtra("gcm_noti", true);
                intent.putExtra("gcm_noti_id", data.getExtras().getString("gcm_noti_id"));
                intent.putExtra("gcm_type", type);

                intent.putExtra("gcm_title", data.getExtras().getString("gcm_title"));
                intent.putExtra("gcm_content", data.getExtras().getString("gcm_content"));

                if (!TextUtils.isEmpty(data.getExtras().getString("gcm_url"))) {
                    intent.putExtra("gcm_url", data.getExtras().getString("gcm_url"));
                }

                intent.putExtra("extra_info", data.getExtras().getString("extra_info"));

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The request code is the message type's ordinal, used with FLAG_CANCEL_CURRENT.
                // Each type therefore has one PendingIntent: a newer notification of the same type
                // cancels the older one's intent, and tapping the older notification then launches
                // nothing.
                PendingIntent cintent =
                        PendingIntent.getActivity(context, type.ordinal(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                noti.setLatestEventInfo(context, title, message, cintent);
            } catch (ClassNotFoundException e) {
                    e.printStackTrace();
            }

        }
        else {
            icon = context.getResources().getIdentifier("gcm_notification_icon", "drawable", context.getPackageName());

            Notification.Builder builder = new Notification.Builder(context).setContentTitle(title).setTicker(title)
                    .setContentText(message).setSmallIcon(icon);
            int largeIconId = context.getResources().getIdentifier("gcm_notification_large_icon", "drawable", context.getPackageName());
            // The large icon is optional and is used only when the app ships a drawable with that
            // name.
            if (largeIconId != 0) {
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconId));
            }

            // This first build has no content intent yet. It is built again once the intent is
            // set, and this copy is returned only if the class lookup fails.
            noti = builder.getNotification();

            if (icon == 0) {
                PPLog.v("pplus_gcm", "GCM: can't find \"gcm_notification_icon\" ");
            }

            try {
                Class<?> cls = Class.forName("com.brareno.ui.activity.PPGCMGatewayActivity");
                Object obj = data.getExtras().get("gcm_type");
                PPGCMGatewayActivity.MSGTYPE type = (PPGCMGatewayActivity.MSGTYPE) obj;
                Intent intent = new Intent(context, cls);
                intent.putExtra("gcm_noti", true);
                intent.putExtra("gcm_noti_id", data.getExtras().getString("gcm_noti_id"));
                intent.putExtra("gcm_type", type);

                intent.putExtra("gcm_title", data.getExtras().getString("gcm_title"));
                intent.putExtra("gcm_content", data.getExtras().getString("gcm_content"));

                if (!TextUtils.isEmpty(data.getExtras().getString("gcm_url"))) {
                    intent.putExtra("gcm_url", data.getExtras().getString("gcm_url"));
                }

                intent.putExtra("extra_info", data.getExtras().getString("extra_info"));

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent cintent =
                        PendingIntent.getActivity(context, type.ordinal(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(cintent);
                noti = builder.getNotification();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // when, flags and defaults are set on the built object after build, so they override
            // anything the builder set.
            noti.when = System.currentTimeMillis();
            noti.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;

            if (isNew) {
                if (checkManifestPermission(context, Manifest.permission.VIBRATE.toString())) {
                    noti.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                    noti.vibrate = new long[] {500, 500};
                }
                else {
                    noti.defaults = Notification.DEFAULT_SOUND;
                }
            }
        }

        return noti;
    }
	
	/**
	 * Builds and posts in one step, with notiId as the tag and 0 as the id. A later call with the
	 * same notiId replaces the shown notification. The large icon may be downloaded on the calling
	 * thread.
	 */
	public static void generateNotification(Context context, PPGCMContainer container, Intent data, String notiId)
	{
        int icon = context.getResources().getIdentifier("gcm_notification_icon", "drawable", context.getPackageName());
		
        Bitmap bitmap_notificationLargeIcon = getNotificationIcon(context,"gcm_notification_large_icon", container.getNotificationLargeIcon());

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(icon);
		builder.setLargeIcon(bitmap_notificationLargeIcon);
		builder.setTicker(container.getTitleForHtml());
		builder.setContentTitle(container.getTitleForHtml());
		builder.setContentText(container.getContentForHtml());

		// With the VIBRATE permission, the container's defaults apply, but a custom vibration
		// pattern clears the DEFAULT_VIBRATE bit so the pattern is used. For example, DEFAULT_ALL
		// (-1) with a pattern leaves sound and lights. The light array is read as [argb, onMs,
		// offMs].
		if ( checkManifestPermission(context, Manifest.permission.VIBRATE.toString())) {
			builder.setDefaults(container.getNotificationOptions());
			if( container.getVibrates() != null ) {
				builder.setDefaults(container.getNotificationOptions() & ~Notification.DEFAULT_VIBRATE);
				builder.setVibrate(container.getVibrates());
			}
			
			if(container.getLight() != null ) {
				builder.setLights(container.getLight()[0], container.getLight()[1], container.getLight()[2]);
			}
		}
		else {
			// Without the permission the vibrate bit is always removed, and the container's
			// pattern and lights are not applied.
			builder.setDefaults(container.getNotificationOptions() & ~Notification.DEFAULT_VIBRATE);
		}
			

		try {
			Class<?> cls = Class.forName("com.brareno.ui.activity.PPGCMGatewayActivity");
			Object obj = data.getExtras().get(UIHelper.PP_GCM_ACTION_TYPE);
			PPGCMGatewayActivity.MSGTYPE type = (PPGCMGatewayActivity.MSGTYPE) obj;
			Intent intent = new Intent(context, cls);
			intent.putExtra(PP_GCM_ACTION_FROM_NOTI , true);
			intent.putExtra(PP_GCM_ACTION_NOTIFI_ID , data.getExtras().getString(PP_GCM_ACTION_NOTIFI_ID));
			intent.putExtra(PP_GCM_ACTION_TYPE , type);

			intent.putExtra(PP_GCM_ACTION_TITLE , data.getExtras().getString(PP_GCM_ACTION_TITLE));
			intent.putExtra(PP_GCM_ACTION_CONTENT , data.getExtras().getString(PP_GCM_ACTION_CONTENT));

			if (!TextUtils.isEmpty(data.getExtras().getString(PP_GCM_ACTION_URL))) {
				intent.putExtra(PP_GCM_ACTION_URL , data.getExtras().getString(PP_GCM_ACTION_URL));
			}

			intent.putExtra(PP_GCM_ACTION_EXTRAINFO , data.getExtras().getString(PP_GCM_ACTION_EXTRAINFO));

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent cintent = PendingIntent.getActivity(context, type.ordinal(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
			builder.setContentIntent(cintent);
			builder.setWhen(System.currentTimeMillis());
			
			// setOngoing is called only when the container asks for it, so otherwise the builder
			// keeps its default of false.
			if (container.isOnGoing())
				builder.setOngoing(container.isOnGoing());

			builder.setAutoCancel(container.autoCancel());

			builder.setOnlyAlertOnce(container.onlyAlertOnce());

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		// Tag plus id 0 is the key that cancelNotification(Context, String) and the String
		// notifyNotification use.
		nm.notify(notiId, 0, builder.build());
		
	}
	
	/**
	 * customIconName serves as both the download URL and the disk-cache key. The cache is tried
	 * first, then the network, and any failure is logged. A non-empty name that fails, or an empty
	 * name, falls back to the bundled drawable named defaultIconName.
	 */
	private static Bitmap getNotificationIcon(Context context, String defaultIconName, String customIconName) {
		int icon = context.getResources().getIdentifier(defaultIconName, "drawable", context.getPackageName());		
		Bitmap notificationIcon = null;
		if(customIconName.isEmpty() == false ) {
			PPLog.d("pplus_gcm", "change notification icon : " + customIconName);			
			try {
				notificationIcon = PPImageCache.getBitmapFromDiskCache(customIconName);
				if(notificationIcon == null) {
					PPLog.d("pplus_gcm", "missing cache icon");
					URL url = new URL(customIconName);
					InputStream is = url.openConnection().getInputStream();
					try {
						notificationIcon = BitmapFactory.decodeStream(is);
					} finally {
						Util.closeQuietly(is);
					}
					// Caching under the URL lets the next notification with the same icon skip the
					// download.
					PPImageCache.addBitmapToCache(customIconName, notificationIcon);
				}
				else {
					PPLog.d("pplus_gcm", "hit cached icon");
				}
				
			} catch (Exception e) {
				PPLog.e("pplus_gcm", "url image decode failed, " + e.toString());
			}
		}

		// If the app has no drawable with the default name, the identifier is 0 and the result can
		// be null; the builder then gets no large icon.
		if(notificationIcon == null) {
			notificationIcon = BitmapFactory.decodeResource(context.getResources(), icon);
		}	
			
		return notificationIcon;
	}
	
	@SuppressLint("NewApi")
	public static void generateExpandNotification(Context context, PPGCMContainer container, Intent data, String notiId)
	{
		PPLog.d("pplus_gcm", "push notification - os_type:" + Build.VERSION.SDK_INT + ", notiID : " + notiId);		
		// Below Honeycomb nothing is posted; the case is only logged.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			PPLog.e("pplus_gcm", "Notification Error... Abnormal....");
		}
		else if(!container.isExpandNoti()) {
			PPLog.d("pplus_gcm", "not expand noti message...");
			generateNotification(context, container, data, notiId);
		}
		else {
		    // This one timestamp goes to the date views of both custom layouts through setTime.
		    // The builder's own setWhen reads the clock again separately.
		    Date date = new Date();   
		    long when = date.getTime();
			int icon = context.getResources().getIdentifier("gcm_notification_icon", "drawable", context.getPackageName());
			
			Bitmap bitmap_notificationLargeIcon = getNotificationIcon(context,"gcm_notification_large_icon", container.getNotificationLargeIcon());
			
			Bitmap bitmap_notificationBackgroundColor = null;
			// A color of 0 means no background. Otherwise a 1x1 RGB_565 bitmap holds the color,
			// rebuilt from its red, green and blue parts, so alpha is dropped: 0x80FF0000 comes
			// out opaque red.
			if(container.getNotiBGColor() != 0) {
				bitmap_notificationBackgroundColor = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
				bitmap_notificationBackgroundColor.setPixel(0, 0, Color.rgb(Color.red(container.getNotiBGColor()), Color.green(container.getNotiBGColor()), Color.blue(container.getNotiBGColor())));
			}

			Bitmap bitmap_bigStylePicture = null;
			// The big picture is fetched only on API 16+ and for a non-empty URL, using the same
			// cache-then-download steps as the icon. A failure leaves it null, which later selects
			// the collapsed-only path.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && container.getBigImageURL().isEmpty() == false) {
				try {
					bitmap_bigStylePicture = PPImageCache.getBitmapFromDiskCache(container.getBigImageURL());
					if(bitmap_bigStylePicture == null) {
						PPLog.d("pplus_gcm", "bigStylePicture missing.. get url... " + container.getBigImageURL());
						URL url = new URL(container.getBigImageURL());
						InputStream is = url.openConnection().getInputStream();
						try {
							bitmap_bigStylePicture = BitmapFactory.decodeStream(is);
						} finally {
							Util.closeQuietly(is);
						}
						PPImageCache.addBitmapToCache(container.getBigImageURL(), bitmap_bigStylePicture);
					}
					else {
						PPLog.d("pplus_gcm", "bigStylePicture hit... " + container.getBigImageURL());
					}
					
				} catch (Exception e) {
					PPLog.e("pplus_gcm", "url image decode failed", e);
					bitmap_bigStylePicture = null;
				}
			}
			
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(icon);

            builder.setTicker(container.getTitleForHtml());

			int soundId= context.getResources().getIdentifier("gcm_notification_sound", "raw", context.getPackageName());
			// With a custom sound resource, its android.resource URI is set and the container's
			// defaults are not applied at all. Vibration pattern and lights are then set without
			// checking the VIBRATE permission. Without the resource, the permission logic matches
			// generateNotification(Context, PPGCMContainer, ...).
			if(soundId != 0) {
				PPLog.d("pplus_gcm", "push notification custom sound exist... " + soundId);
				builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId));
				if( container.getVibrates() != null ) {
					builder.setVibrate(container.getVibrates());
				}
				if(container.getLight() != null ) {
					builder.setLights(container.getLight()[0], container.getLight()[1], container.getLight()[2]);
				}
			}
			else {
				if (checkManifestPermission(context, Manifest.permission.VIBRATE.toString())) {
					builder.setDefaults(container.getNotificationOptions());
					if( container.getVibrates() != null ) {
						builder.setDefaults(container.getNotificationOptions() & ~Notification.DEFAULT_VIBRATE);
						builder.setVibrate(container.getVibrates());
					}
					
					if(container.getLight() != null ) {
						builder.setLights(container.getLight()[0], container.getLight()[1], container.getLight()[2]);
					}
				}
				else {
					builder.setDefaults(container.getNotificationOptions() & ~Notification.DEFAULT_VIBRATE);
				}
			}

			try {
				Class<?> cls = Class.forName("com.brareno.ui.activity.PPGCMGatewayActivity");
				Object obj = data.getExtras().get(UIHelper.PP_GCM_ACTION_TYPE);
				PPGCMGatewayActivity.MSGTYPE type = (PPGCMGatewayActivity.MSGTYPE) obj;
				Intent intent = new Intent(context, cls);
				intent.putExtra(PP_GCM_ACTION_FROM_NOTI , true);
				intent.putExtra(PP_GCM_ACTION_NOTIFI_ID , data.getExtras().getString(PP_GCM_ACTION_NOTIFI_ID));
				intent.putExtra(PP_GCM_ACTION_TYPE , type);

				intent.putExtra(PP_GCM_ACTION_TITLE , data.getExtras().getString(PP_GCM_ACTION_TITLE));
				intent.putExtra(PP_GCM_ACTION_CONTENT , data.getExtras().getString(PP_GCM_ACTION_CONTENT));

				if (!TextUtils.isEmpty(data.getExtras().getString(PP_GCM_ACTION_URL))) {
					intent.putExtra(PP_GCM_ACTION_URL , data.getExtras().getString(PP_GCM_ACTION_URL));
				}

				intent.putExtra(PP_GCM_ACTION_EXTRAINFO , data.getExtras().getString(PP_GCM_ACTION_EXTRAINFO));

				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent cintent = PendingIntent.getActivity(context, type.ordinal(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
				builder.setContentIntent(cintent);

				builder.setWhen(System.currentTimeMillis());

				if (container.isOnGoing())
					builder.setOngoing(container.isOnGoing());

				builder.setAutoCancel(container.autoCancel());

				builder.setOnlyAlertOnce(container.onlyAlertOnce());

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
			// setContent puts this custom layout in place of the standard collapsed view, so
			// title, text and colors go into the RemoteViews; the builder itself gets only the
			// ticker.
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.pp_gcm_notification_normal);
			views.setImageViewBitmap(R.id.pp_gcm_normal_background, bitmap_notificationBackgroundColor);
			views.setImageViewBitmap(R.id.pp_gcm_normal_large_icon, bitmap_notificationLargeIcon);
			views.setTextViewText(R.id.pp_gcm_normal_title, container.getTitleForHtml());
			views.setTextViewText(R.id.pp_gcm_normal_content, container.getContentForHtml());
			views.setLong(R.id.pp_gcm_normal_date, "setTime", when);
			views.setTextColor(R.id.pp_gcm_normal_title, container.getTitleColor());
			views.setTextColor(R.id.pp_gcm_normal_content, container.getContentColor());
			views.setTextColor(R.id.pp_gcm_normal_date, container.getContentColor());

			
			builder.setContent(views);
			builder.setPriority(container.getNotificationPriority());
			
			// bigContentView is assigned on the built Notification, because the builder is given
			// no expanded view. The notification is posted with the same tag and id as the
			// collapsed-only path.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && bitmap_bigStylePicture != null) {
                    Notification noti = builder.build();
					RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.pp_gcm_notification_expand);
					expandedView.setImageViewBitmap(R.id.pp_gcm_expand_background, bitmap_notificationBackgroundColor);
					expandedView.setImageViewBitmap(R.id.pp_gcm_expand_big_picture, bitmap_bigStylePicture);
					expandedView.setImageViewBitmap(R.id.pp_gcm_expand_large_icon, bitmap_notificationLargeIcon);
					expandedView.setTextViewText(R.id.pp_gcm_expand_title, container.getTitleForHtml());
					expandedView.setTextViewText(R.id.pp_gcm_expand_content, container.getContentForHtml());
					expandedView.setLong(R.id.pp_gcm_expand_date, "setTime", when);
					expandedView.setTextColor(R.id.pp_gcm_expand_title, container.getTitleColor());
					expandedView.setTextColor(R.id.pp_gcm_expand_content, container.getContentColor());
					expandedView.setTextColor(R.id.pp_gcm_expand_date, container.getContentColor());
					noti.bigContentView = expandedView;
                    
                    nm.notify(notiId, 0, noti);
			}
			else {
				nm.notify(notiId, 0, builder.build());
			}

		}

	}

    /**
     * Returns null on API 11 and above, so a caller must check for null before passing the result
     * to notifyNotification. Below API 11 the body matches the legacy branch of
     * generateNotification and uses the same per-type PendingIntent slot.
     */
    public static Notification generateNotificationOlder(Context context, String title, String message, Intent data, boolean isNew) {
        Notification noti;
        PPLog.d("pplus_gcm", "generateNotificationOlder - os_type:" + Build.VERSION.SDK_INT);

        if (Build.VERSION.SDK_INT >= 11) {
            noti = null;
        }
        else {
            int icon = context.getResources().getIdentifier("gcm_notification_icon", "drawable", context.getPackageName());

            if (icon == 0) {
                PPLog.v("pplus_gcm", "GCM: can't find \"gcm_notification_icon\" ");
            }

            noti = new Notification(icon, title, System.currentTimeMillis());
            noti.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;

            if (isNew) {
                if (checkManifestPermission(context, Manifest.permission.VIBRATE.toString())) {
                    noti.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                    noti.vibrate = new long[] {500, 500};
                }
                else {
                    noti.defaults = Notification.DEFAULT_SOUND;
                }
            }

            try {
                Class<?> cls = Class.forName("com.brareno.ui.activity.PPGCMGatewayActivity");
                Object obj = data.getExtras().get(UIHelper.PP_GCM_ACTION_TYPE);
                PPGCMGatewayActivity.MSGTYPE type = (PPGCMGatewayActivity.MSGTYPE) obj;
                Intent intent = new Intent(context, cls);
                intent.putExtra(PP_GCM_ACTION_FROM_NOTI , true);
                intent.putExtra(PP_GCM_ACTION_NOTIFI_ID , data.getExtras().getString(PP_GCM_ACTION_NOTIFI_ID));
                intent.putExtra(PP_GCM_ACTION_TYPE , type);

                intent.putExtra(PP_GCM_ACTION_TITLE , data.getExtras().getString(PP_GCM_ACTION_TITLE));
                intent.putExtra(PP_GCM_ACTION_CONTENT , data.getExtras().getString(PP_GCM_ACTION_CONTENT));

                if (!TextUtils.isEmpty(data.getExtras().getString(PP_GCM_ACTION_URL))) {
                    intent.putExtra(PP_GCM_ACTION_URL , data.getExtras().getString(PP_GCM_ACTION_URL));
                }

                intent.putExtra(PP_GCM_ACTION_EXTRAINFO , data.getExtras().getString(PP_GCM_ACTION_EXTRAINFO));

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent cintent = PendingIntent.getActivity(context, type.ordinal(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                noti.setLatestEventInfo(context, title, message, cintent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return noti;
    }
	
	/**
	 * Posts by id alone. A notification posted this way is cancelled only by
	 * cancelNotification(Context, int).
	 */
	public static void notifyNotification(Context context, Notification notification, int id){
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notification);
	}
	
	/**
	 * Posts under a tag with id 0. The pair (tag, 0) is the key, so only
	 * cancelNotification(Context, String) with the same tag removes it.
	 */
	public static void notifyNotification(Context context, Notification notification, String id){
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, 0, notification);
	}
	
	
	public static void cancelNotification(Context context,int id){
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
	}
	
	public static void cancelNotification(Context context,String id){
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id, 0);
	}
	
    /**
     * Compares the default display's pixel size at the moment of the call. For example, 1280x720
     * gives LANDSCAPE, 720x1280 gives PORTRAIT, and equal sides give SQUARE.
     */
    public static int getDeviceOrientation(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();

	int currentorientation;

	if(display.getWidth() == display.getHeight()) {
	    currentorientation = Configuration.ORIENTATION_SQUARE;
	} 
	else {
	    if(display.getWidth() < display.getHeight()) {
		currentorientation = Configuration.ORIENTATION_PORTRAIT;
	    } else { 
		currentorientation = Configuration.ORIENTATION_LANDSCAPE;
	    }
	}

        return currentorientation;

    }

    /**
     * A configured LANDSCAPE or PORTRAIT always wins. Any other configured value falls back to
     * measuring the display on the first call. The result stays cached, so later rotations are not
     * seen until resetScreenOrientation runs.
     */
    public static int getScreenOrientation(Activity activity) {
        if (screenOrientation == 0) {
            int orientationConfig =
                    PPCore.getInstance().getConfig().optionalConfig.screenOrientation.configOrientation;

            switch (orientationConfig) {
                case Configuration.ORIENTATION_LANDSCAPE:
                case Configuration.ORIENTATION_PORTRAIT:
                    screenOrientation = orientationConfig;
                    break;

                default:
                    screenOrientation = getDeviceOrientation(activity);
                    break;
            }
        }

        return screenOrientation;
    }

    public static void resetScreenOrientation() {
        screenOrientation = 0;
    }


    public static void doRotateScreen(Activity activity, int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    WindowManager windowMgr = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
                    Display display = windowMgr.getDefaultDisplay();
                    // When the device is turned to ROTATION_270, reverse landscape is requested,
                    // so the lock keeps the side the user holds instead of turning the screen 180
                    // degrees.
                    if( display.getOrientation() == Surface.ROTATION_270) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                    else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
                else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;

            // SQUARE and UNDEFINED leave the requested orientation as it is.
            case Configuration.ORIENTATION_SQUARE:
            case Configuration.ORIENTATION_UNDEFINED:
            default:
                break;
        }
    }

    public static void doRotateScreenIncludingSensorLandscape(Activity activity) {
        // Does nothing unless Utility.checkValidInstance(false) returns true. SENSOR_LANDSCAPE
        // lets the sensor choose either landscape side; every other setting resolves to a fixed
        // lock through getScreenOrientation.
        if (Utility.checkValidInstance(false)) {
            if (PPCore.getInstance().getConfig().optionalConfig.screenOrientation == PPConfig.ScreenOrientation.SENSOR_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            else {
                int orientation = getScreenOrientation(activity);
                doRotateScreen(activity, orientation);
            }
        }
    }

    public static boolean isTablet(Context context) {
        // True for any type above LARGE: EXTRA_LARGE (3), and also SCREEN_TYPE_GETERROR (4), which
        // getScreenSize returns when a display metric reads zero.
        return (getScreenSize(context) > SCREEN_TYPE_LARGE);
    }

    public static boolean isHoneycombTablet(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && isTablet(context);
    }

    public static boolean isPackageExists(Context context, String targetPackage) {
        // Walks every installed application, including those with no launcher entry, unlike
        // isAppInstalled.
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage)) return true;
        }
        return false;
    }

    /**
     * Converts pixels to dp and returns the largest type whose minimum long and short sides both
     * fit. For example, 1080x1920 px at density 3 gives 360x640 dp. Row 3 fails (960 > 640), row 2
     * fails on the short side (480 > 360), and row 1 passes (470 <= 640, 320 <= 360), giving
     * NOMAL.
     */
    public static int getScreenSize(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int screenheight = context.getResources().getDisplayMetrics().heightPixels;
        int screenwidth = context.getResources().getDisplayMetrics().widthPixels;
        double gheight = 0;
        double gwidth = 0;

        if (density == 0 || screenheight == 0 || screenwidth == 0) {
            return SCREEN_TYPE_GETERROR;
        }
        else {
            gheight = screenheight / density;
            gwidth = screenwidth / density;
        }

        for (int i = SCREEN_TYPE_EXTRA_LARGE; i >= SCREEN_TYPE_SMALL; i--) {
            // The long side is tested against the first column and the short side against the
            // second, so the result does not depend on orientation.
            if (screen_size[i][0] <= Math.max(gheight, gwidth) && screen_size[i][1] <= Math.min(gheight, gwidth)) return i;
        }

        // Reached when even the smallest row does not fit, for example 400x300 dp, and reported as
        // SMALL.
        return 0;
    }

    public static ProgressDialog getLoadingDiag(Activity activity, int id) {
        return getLoadingDiag(activity, id, false);
    }

    /**
     * id is a string resource for the message. The dialog is returned unshown, so the caller shows
     * it and later dismisses it, for example with dismissDialogSafely.
     */
    public static ProgressDialog getLoadingDiag(Activity activity, int id, boolean canCancel) {
        ProgressDialog pdiag = new ProgressDialog(activity);
        pdiag.setMessage(activity.getString(id));
        pdiag.setIndeterminate(true);
        pdiag.setCancelable(canCancel);
        return pdiag;
    }

    public static void openEmoticon(Activity activity) {
        Intent emoticon = new Intent(activity, PPChooseEmoticon.class);
        activity.startActivityForResult(emoticon, REQ_CODE_GET_IMG_EMOTICON);
    }

    /**
     * When the camera package is installed the intent is pinned to it; otherwise the system
     * chooses a handler. If no camera app exists, startActivityForResult throws
     * ActivityNotFoundException to the caller.
     */
    public static void openCamera(Activity activity) throws IOException {
        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (isPackageExists(activity, "com.google.android.camera")) {
            cameraintent.setPackage("com.google.android.camera");
        }
        activity.startActivityForResult(cameraintent, REQ_CODE_GET_IMG_CAM);
    }

    public static void openImageLibrary(Activity activity) {
        Intent imagelibIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        imagelibIntent.setType("vnd.android.cursor.dir/image");
        activity.startActivityForResult(imagelibIntent, REQ_CODE_GET_IMG_LIBRARY);
    }

    /**
     * Looks up the file path and the EXIF orientation for the picked URI. It decodes the file,
     * resizes it using the orientation, and writes a temporary PNG whose path is returned. If any
     * step fails, it decodes the original file as is and keeps the original path. A null cursor or
     * an empty path returns null.
     */
    public static ImageLibraryItem onReturnFromImageLibrary(Activity activity, Intent data) {
        Uri uri = data.getData();
        String[] filepathcol = new String[] {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor cursor = activity.getContentResolver().query(uri, filepathcol, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            String filename = cursor.getString(cursor.getColumnIndex(filepathcol[0]));
            int orientation = cursor.getInt(cursor.getColumnIndex(filepathcol[1]));
            cursor.close();

            if (filename == null || filename.length() == 0) return null;
            else {
                File file = new File(filename);
                Bitmap bitmap;

                try {
                    bitmap = ImageGetter.decodeFile(file);
                    bitmap = ImageGetter.resize(bitmap, orientation, null);
                    file = ImageGetter.createTempPngFile(bitmap);
                    filename = file.getAbsolutePath();
                } catch (Exception e) {
                    PPLog.e("pplus", "image decode failed", e);
                    bitmap = BitmapFactory.decodeFile(filename);
                }
                // After a failure, filename is still the original path. On success it is the
                // temporary PNG, which the uploadImage methods delete once an upload succeeds.
                return new ImageLibraryItem(bitmap, filename, orientation);
            }
        }
        else {
            return null;
        }
    }

    public static void openUrlWithInternalBrowser(Context context, String url) {
        // A null or blank URL does nothing. FLAG_ACTIVITY_NEW_TASK lets a non-activity context
        // start the in-app browser.
        if (url != null && url.trim().length() > 0) {
            Intent i;
                i = new Intent(context, PPInLinkWebViewActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("url", url);
                context.startActivity(i);
        }
    }

    /**
     * Returns true only after startActivity succeeds. A blank URL, or no app that handles the URI,
     * returns false. EXCLUDE_FROM_RECENTS keeps the opened screen out of the recent-apps list.
     */
    public static boolean openUrl(Context context, String url) {
        boolean successed = false;
        if (url != null && url.trim().length() > 0) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                i.setData(Uri.parse(url));
                context.startActivity(i);
                successed = true;
            } catch (ActivityNotFoundException e) {
                PPLog.e("pplus", "Intent.ActionView can't address ... " + url, e);
            }
        }

        return successed;
    }

    // use backhistory
    public static boolean openUrlUseHistory(Context context, String url) {
        boolean successed = false;
        if (url != null && url.trim().length() > 0) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse(url));
                context.startActivity(i);
                successed = true;
            } catch (ActivityNotFoundException e) {
                PPLog.e("pplus", "Intent.ActionView can't address ... " + url, e);
            }
        }

        return successed;
    }

    /**
     * The current activity gets RESULT_CODE_FINISH and finishes first, then every registered
     * activity finishes and the registry is emptied. Only after that is the view-close event sent
     * through JSONManager.
     */
    public static void exitToGame(Activity activity) {
        PPLog.d("pplus", "exitToGame");
        activity.setResult(RESULT_CODE_FINISH);
        activity.finish();
        if (ppActivities != null) {
            for (Activity a : ppActivities)
                a.finish();

            ppActivities.clear();
        }
        JSONManager.invokeOnViewClose(0);
    }

    public static void openDashboard(Context context) {
        // Clearing the cached orientation makes the next getScreenOrientation measure again. The
        // image caches are cleared after the dashboard is started.
        resetScreenOrientation();

        Intent i = new Intent(context, PPMainMe.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
        Cache.cleanup();
        ImageGetter.resetNotExistUrlSet();
    }

    /**
     * Camera and emoticon results return directly from inside the switch. Only the library result
     * goes through retval, and an unknown request code returns null.
     */
    public static ImageLibraryItem onReturnImageGet(Activity activity, Intent data, int requestcode) {
        ImageLibraryItem retval = null;

        switch (requestcode) {
            case UIHelper.REQ_CODE_GET_IMG_LIBRARY:
                retval = UIHelper.onReturnFromImageLibrary(activity, data);
                break;

            case UIHelper.REQ_CODE_GET_IMG_CAM: {
                    Bitmap bitmap = null;
                    try {
                        if (data.getExtras() != null) {
                            // A camera app may return a thumbnail bitmap in the "data" extra.
                            // Without one, the full image is read from the result URI.
                            bitmap = (Bitmap) data.getExtras().get("data");
                        }
                        if (bitmap == null) {
                            InputStream is = null;
                            InputStream is2 = null;
                            try {
                                is = activity.getContentResolver().openInputStream(data.getData());
                                // The URI is opened twice because ImageGetter.decodeStream takes
                                // two independent streams of the same content. Both are closed in
                                // finally whether decoding works or not.
                                is2 = activity.getContentResolver().openInputStream(data.getData());
                                bitmap = ImageGetter.decodeStream(is, is2);
                            } catch (Exception e) {
                                PPLog.w("pplus", "image get from camera failed", e);
                            } finally {
                                Util.closeQuietly(is);
                                Util.closeQuietly(is2);
                            }
                        }

                        // No orientation is known for camera results, so null is passed. A null
                        // bitmap after resizing, or any exception, makes the result null.
                        bitmap = ImageGetter.resize(bitmap, null, null);

                        if (bitmap == null) {
                            return null;
                        }

                        File file = ImageGetter.createTempPngFile(bitmap);

                        return new ImageLibraryItem(bitmap, file.getAbsolutePath(), 0);
                    } catch (Exception e) {
                        PPLog.w("pplus", "get image from cam failed", e);
                        return null;
                    }
            }
            case UIHelper.REQ_CODE_GET_IMG_EMOTICON: {
                    // An emoticon result always carries its bitmap in the "data" extra and is
                    // stored with orientation 0.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    File file = ImageGetter.createTempPngFile(bitmap);
                    return new ImageLibraryItem(bitmap, file.getAbsolutePath(), 0);
            }
        }

        return retval;
    }

    public static boolean isImageGetRequest(int requestcode) {
        return (requestcode == REQ_CODE_GET_IMG_CAM || requestcode == REQ_CODE_GET_IMG_LIBRARY || requestcode == REQ_CODE_GET_IMG_EMOTICON);
    }

    /**
     * Maps the throwable to a dialog id: TimeoutException or RequestFailException gives 911,
     * TokenExpiredException gives 921, and anything else gives 912. Because the checks use
     * instanceof, subclasses map the same way.
     */
    public static void showAlertDialog(Context context, Throwable th) {
        int msgId = 912;
        if ((th instanceof TimeoutException) || (th instanceof RequestFailException)) {
            msgId = 911;
        } else if (th instanceof TokenExpiredException) {
            msgId = 921;
        }
        showAlertDialog(context, msgId);
    }

    public static void showAlertDialogInvokeLoginFail(Context context, Throwable th, String msg){
        Intent intent = new Intent(context, PPAlertDialog.class);
        // PPAlertDialog gets the login failure as a JSON string built by JSONManager, plus the
        // message to show.
        intent.putExtra("BUNDLE_LOGIN_ERROR_JSONSTRING", JSONManager.getLoginFailString(th));
        intent.putExtra("errorMsg", msg);
        context.startActivity(intent);
    }

    public static void showAlertDialog(Context context, int diagId) {
        // PPAlertDialog reads an int under "diagId" in this variant and a String under "errorMsg"
        // in the others; the key sets which message it shows.
        Intent intent = new Intent(context, PPAlertDialog.class);
        intent.putExtra("diagId", diagId);
        context.startActivity(intent);
    }

    public static void showAlertDialog(Context context, String errorMsg) {
        Intent intent = new Intent(context, PPAlertDialog.class);
        intent.putExtra("errorMsg", errorMsg);
        context.startActivity(intent);
    }

    /**
     * The second parameter is used as the request code of startActivityForResult, even though it
     * is named resultCode.
     */
    public static void showAlertDialogForResult(Activity activity, int resultCode, String errorMsg) {
        Intent intent = new Intent(activity, PPAlertDialog.class);
        intent.putExtra("errorMsg", errorMsg);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Accepts "nickname", "gender", "image" and "area"; any other string opens nothing.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
     */
    public static void openProfile(Context context, String mode, PPCallback callback) {
        if (mode.equals("nickname")) {
            Intent intent = new Intent(context, PPSetProfileNickname.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else if (mode.equals("gender")) {
            Intent intent = new Intent(context, PPSetProfileGender.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else if (mode.equals("image")) {
            Intent intent = new Intent(context, PPSetProfileImage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else if (mode.equals("area")) {
            Intent intent = new Intent(context, PPSetProfileArea.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static String getSDKVersion() {
        // Reads the version string through the core's context, so PPCore must already be
        // initialized.
        String sdkVersion =  PPCore.getInstance().getCtx().getString(R.string.pp_version);
        return sdkVersion;
    }

    public static String getSnsTitleText(Activity activity, SnsService snsService) {
        String titleText;

        if (SnsService.facebook == snsService) {
            titleText = activity.getString(R.string.pp_sns_fb);
        } else if (SnsService.twitter == snsService) {
            titleText = activity.getString(R.string.pp_sns_twt);
        } else {
            titleText = activity.getString(R.string.pp_sns_fb);
        }
        return titleText;
    }

    public static String getUserName(Context context){
        // While the display flag is on, the result is the nickname, a space, then the SDK version
        // string; otherwise it is the nickname alone.
        if (getDisplaySDKVersion()) {
            return PPCore.getInstance().getLoginMember().getNickname() + " " + getSDKVersion();
        } else {
            return PPCore.getInstance().getLoginMember().getNickname();
        }
    }

    public static AlertDialog makeConfirmDiag(Context ctx, String msg) {
        // -1 is never resolved as a string, because cancelable false selects the single confirm
        // button.
        return UIHelper.makeConfirmDiag(ctx, msg, false, null,-1);
    }

    public static AlertDialog makeConfirmDiag(Context ctx, String msg, boolean cancelable, OnClickListener onClickListener, int btnNameId) {
        return makeConfirmDiag(ctx, msg, cancelable, onClickListener, btnNameId, false, false);
    }

    /**
     * The message is padded with blank lines above and below in a centered layout. A null listener
     * is replaced with a no-op, so every button still dismisses the dialog. isYesNo takes
     * precedence over cancelable, and btnNameId is read only on the cancelable path.
     */
    public static AlertDialog makeConfirmDiag(Context ctx, String msg, boolean cancelable, OnClickListener onClickListener, int btnNameId, boolean cancelEnable, boolean isYesNo){
        AlertDialog diag = new AlertDialog.Builder(ctx).create();
        LinearLayout layout = new LinearLayout(ctx);
        layout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(ctx);
        textView.setText("\n" + msg +"\n");
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setPadding(20, 0, 20, 0);
        textView.setTextSize(16);
        textView.setId(UIHelper.CONFIRM_DIAG_MSG_ID);
        layout.addView(textView);

        diag.setView(layout);
        OnClickListener listener = onClickListener;

        if (listener == null) {
            listener = new OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
        }

        if (isYesNo) {
            // In yes/no mode the positive slot shows pp_no and the negative slot pp_yes. A
            // listener therefore receives BUTTON_POSITIVE for "no" and BUTTON_NEGATIVE for "yes".
            diag.setButton(AlertDialog.BUTTON_POSITIVE, ctx.getString(R.string.pp_no), listener);
            // cancelEnable leaves the negative button without a listener, so pressing it only
            // dismisses the dialog and the caller's listener never hears about it.
            diag.setButton(AlertDialog.BUTTON_NEGATIVE, ctx.getString(R.string.pp_yes), cancelEnable ? null : listener);
        }
        else if (cancelable) {
            diag.setButton(AlertDialog.BUTTON_POSITIVE, ctx.getString(btnNameId), listener);
            diag.setButton(AlertDialog.BUTTON_NEGATIVE, ctx.getString(R.string.pp_cancel), cancelEnable ? null : listener);
        }
        else {
            // The single-button setButton overload fills the positive slot.
            diag.setButton(ctx.getString(R.string.pp_confirm), listener);
        }
        return diag;
    }

    public static AlertDialog makeYesNoDiag(Context ctx, String msg, OnClickListener onClickListener){
        // 0 is never resolved as a string, because isYesNo skips the branch that reads btnNameId.
        return makeConfirmDiag(ctx, msg, true, onClickListener, 0, false, true);
    }

    /**
     * Uses the same layout as makeConfirmDiag. btnNameNo labels the positive slot and btnNameYes
     * the negative one, and both buttons share one listener that tells them apart by which.
     */
    public static AlertDialog makeCustomYesNoDiag(Context ctx, String msg, OnClickListener onClickListener, int btnNameNo, int btnNameYes){
        AlertDialog diag = new AlertDialog.Builder(ctx).create();
        LinearLayout layout = new LinearLayout(ctx);
        layout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(ctx);
        textView.setText("\n" + msg +"\n");
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setPadding(20, 0, 20, 0);
        textView.setTextSize(16);
        textView.setId(UIHelper.CONFIRM_DIAG_MSG_ID);
        layout.addView(textView);

        diag.setView(layout);
        OnClickListener listener = onClickListener;

        if (listener == null) {
            listener = new OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
        }

        diag.setButton(AlertDialog.BUTTON_POSITIVE, ctx.getString(btnNameNo), listener);
        diag.setButton(AlertDialog.BUTTON_NEGATIVE, ctx.getString(btnNameYes), listener);
        return diag;
    }

    public static void showConfirmDiag(Context ctx, String msg) {
        UIHelper.showConfirmDiag(ctx, msg, false, null);
    }

    public static void showConfirmDiag(Context ctx, String msg, boolean cancelable, OnClickListener onClickListener) {
        showConfirmDiag(ctx, msg, cancelable, onClickListener, R.string.pp_confirm);
    }

    public static void showConfirmDiag(Context ctx, String msg, boolean cancelable, OnClickListener onClickListener, int btnNameId) {
        // Any Throwable from building or showing, such as a window error when the activity has
        // finished, is logged instead of thrown.
        try {
            AlertDialog diag = makeConfirmDiag(ctx, msg, cancelable, onClickListener, btnNameId);
            diag.show();
        } catch (Throwable e) {
            PPLog.w("pplus_ui", "show confirm diag failed", e);
        }
    }

    public static void showConfirmDiag(Context ctx, String msg, boolean cancelable, OnClickListener onClickListener, int btnNameId, boolean cancelEnable) {
        try {
            AlertDialog diag = makeConfirmDiag(ctx, msg, cancelable, onClickListener, btnNameId, cancelEnable, false);
            diag.show();
        } catch (Throwable e) {
            PPLog.w("pplus_ui", "show confirm diag failed", e);
        }
    }

    public static AlertDialog makeActionSheet(Context context, int titleId, String[] items, OnClickListener listener) {
        // The listener receives the index of the tapped item in items.
        AlertDialog actionsheet = new AlertDialog.Builder(context).setTitle(titleId).setItems(items, listener).create();
        return actionsheet;
    }

    public static AlertDialog makeActionSheet(Context context, int titleId, int itemsId, OnClickListener listener) {
        AlertDialog actionsheet = new AlertDialog.Builder(context).setTitle(titleId).setItems(itemsId, listener).create();
        return actionsheet;
    }

    public static AlertDialog findFriend(final Activity activity, final SnsLoginListener listener) {
        // Starts as one empty slot; anonymous members get only the first search type, and other
        // members replace it with the whole array.
        String[] types = new String[1];
        String[] friendSearchTypes = activity.getResources().getStringArray(R.array.pp_friend_search_types);

        OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The choice is made by comparing the tapped item's text with string resources, so
                // the array entries must keep exactly the same text as pp_find_facebook,
                // pp_find_twitter and pp_regist_phone. Any other text opens the in-SDK friend
                // search.
                String title = (String) ((AlertDialog)dialog).getListView().getAdapter().getItem(which);

                if (title.equals(activity.getResources().getString(R.string.pp_find_facebook))) {
                    openSnsFriend(activity, SnsService.facebook, listener);
                } else if (title.equals(activity.getResources().getString(R.string.pp_find_twitter))) {
                    openSnsFriend(activity, SnsService.twitter, listener);
                } else if (title.equals(activity.getResources().getString(R.string.pp_regist_phone))) {
                } else {
                    openPPFriend(activity, listener);
                }
                dialog.dismiss();
            }
        };

        // anonymous members can only use the first search type
        if (PPCore.getInstance().getLoginMember().getAnonymousYn() == YN.Y) {
            types[0] = friendSearchTypes[0];
        } else {
            types = friendSearchTypes;
        }

        return makeActionSheet(activity, R.string.pp_friend_search, types, clickListener);
    }

    /**
     * The activity's layout must contain the three link views, and the pipe view used in the
     * non-Korean case, or the lookups return null and setText throws. Each label is wrapped in <u>
     * through Html.fromHtml to look like a link.
     */
    public static void setEulaHyperLink(final Activity activity) {
        TextView et = (TextView) activity.findViewById(R.id.pp_diag_signup_eula);
        TextView et2 = (TextView) activity.findViewById(R.id.pp_diag_signup_eula_privacy);
        TextView et3 = (TextView) activity.findViewById(R.id.pp_diag_signup_eula_loc);

        et.setText(Html.fromHtml(String.format("<u>%s</u>",Utility.getResourceSafely(activity.getResources(), R.string.pp_eula))));
        et.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showEula(activity, new EulaLinkItem(R.string.pp_eula, R.string.pp_eula_url));
            }
        });

        et2.setText(Html.fromHtml(String.format("<u>%s</u>",Utility.getResourceSafely(activity.getResources(), R.string.pp_eula_privacy))));
        et2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showEula(activity, new EulaLinkItem(R.string.pp_eula_privacy, R.string.pp_eula_privacy_url));
            }
        });

        // The location terms link and the separator before it show only for a Korean locale;
        // elsewhere both are hidden.
        if (Utility.isKoreanLocale() == false) {
            TextView tv = (TextView) activity.findViewById(R.id.pp_diag_tv_second_pipe);
            tv.setVisibility(View.GONE);
            et3.setVisibility(View.GONE);
        }
        else {
            et3.setText(Html.fromHtml(String.format("<u>%s</u>",
                    Utility.getResourceSafely(activity.getResources(), R.string.pp_eula_loc))));
            et3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showEula(activity, new EulaLinkItem(R.string.pp_eula_loc, R.string.pp_eula_loc_long, R.string.pp_eula_loc_url));
                }
            });
        }
    }

    public static void showEula(Activity activity, EulaLinkItem item) {
        Intent intent = new Intent(activity, PPEula.class);
        intent.putExtra("eula_item", item);
        activity.startActivity(intent);
    }

    static void openPPFriend(Activity activity, SnsLoginListener listener){
        Intent intent = new Intent(activity, PPFindPPFriend.class);
        // A PPDialog opener starts the search screen in a new task without waiting for a result;
        // any other activity starts it for REQ_CODE_NORM. The listener is told after the launch in
        // both cases.
        if (activity instanceof PPDialog) {
            if (activity instanceof PPMemberMergeConfirm) {
                intent.putExtra(BUNDLE_KEY_MERGE_NEXT, true);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else{
            activity.startActivityForResult(intent, REQ_CODE_NORM);
        }
        listener.onMoveToFindScreen();
    }

    public static void openSnsFriend(Activity activity, SnsService snsService, SnsLoginListener listener){
        Intent intent = new Intent(activity, PPFindSnsFriend.class);
        intent.putExtra("SNS", snsService);
        // Same split as openPPFriend, without the merge flag. The chosen service travels under
        // "SNS".
        if (activity instanceof PPDialog){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, REQ_CODE_NORM);
        }
        listener.onMoveToFindScreen();
    }

    /**
     * Unlike the friend screens, this always starts for a result. The post text comes from
     * listener.getSnsPostContent(), and the white-label flag is copied only when the opener
     * supports it.
     */
    public static void openSnsPost(Activity activity, SnsService snsService, SnsLoginListener listener){
        Intent intent = new Intent(activity, PPPostOnSns.class);
        intent.putExtra("SNS", snsService);
        intent.putExtra("ETC", listener.getSnsPostContent());
        if (activity instanceof PPWhiteLabelSupportingActivity) {
            intent.putExtra(UIHelper.BUNDLE_KEY_WHITELABEL, ((PPWhiteLabelSupportingActivity)activity).isWhiteLabel());
        }
        activity.startActivityForResult(intent, REQ_CODE_NORM);
        listener.onMoveToFindScreen();
    }

    public static void setLoading(LayoutInflater inflater, Resources res, View rootView, PPCommonButtonItem item, int position,int totalCount, Button... buttons) {
        // The layout resource id doubles as the overlay's view id, set when the overlay is added,
        // so this lookup finds an overlay left by an earlier call and a row never gets two.
        View bg = rootView.findViewById(R.layout.pp_row_loading);
        if (buttons != null) {
            for (Button button : buttons) {
                if (button != null) {
                    // Buttons are disabled and shown pressed while the item is processing, and
                    // re-enabled when it is not.
                    button.setClickable(!item.isProcessing());
                    button.setPressed(item.isProcessing());
                }
            }
        }

        if (item.isProcessing()) {
            if ( bg == null) {
                // rootView must be a RelativeLayout, because the overlay is added and removed
                // through that cast. The overlay fills the row and is centered.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                bg = inflater.inflate(R.layout.pp_row_loading, null);
                bg.setId(R.layout.pp_row_loading);
                ((RelativeLayout)rootView).addView(bg, params);
            }
            setLoadingViewBackground(bg, position, totalCount, res);

        } else if (item.isProcessing() == false && bg != null){
            ((RelativeLayout) rootView).removeView(bg);
        }
    }

    /**
     * radius -1 marks the corner arrays as not built. They are filled on the first call from that
     * call's Resources and kept for the life of the process.
     */
    static int radius = -1;
    static float uppderR[] = null;
    static float lowerR[] = null;
    static float bothR[] = null;

    private static void setLoadingViewBackground(View v, int index, int totalCount, Resources res) {
        if (radius < 0) {
            radius = res.getDimensionPixelSize(R.dimen.pp_listview_radius);
            // RoundRectShape takes radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, in that order. So uppderR rounds only the top, lowerR only the
            // bottom, and bothR all four.
            uppderR = new float[] { radius, radius, radius, radius, 0, 0, 0, 0 };
            lowerR = new float[] { 0, 0, 0, 0, radius, radius, radius, radius };
            bothR = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
        }

        RoundRectShape drawShape = null;
        // Choosing a shape for a list of 4 rows: index 0 gets top corners, index 3 gets bottom
        // corners, and indexes 1 and 2 keep their current background. A single row, with index 0
        // and totalCount 1, gets all four corners.
        switch (index) {
            case 0:
                if (totalCount == 1) {
                    drawShape = new RoundRectShape(bothR, null, null);
                }
                else {
                    drawShape = new RoundRectShape(uppderR, null, null);
                }
                break;
            default:
                if (index == totalCount - 1) {
                    drawShape = new RoundRectShape(lowerR, null, null);
                }
                break;
        }

        if (drawShape != null) {
            ShapeDrawable framebg = new ShapeDrawable(drawShape);
            framebg.getPaint().setColor(res.getColor(R.color.pp_row_loading_bg));
            v.setBackgroundDrawable(framebg);
        }
    }

    public static void goOAuthProcess(Activity activity, Class<?> activityClass, String prevActivty, String loginType, String snsProvider) {
        goOAuthProcess(activity, activityClass, prevActivty, loginType, snsProvider, 0);
    }

    /**
     * reqCode 0 goes through the plain goNextHistory; any other value starts the screen for a
     * result on the login caller. The merge auth info of the current screen is copied when
     * present.
     */
    public static void goOAuthProcess(Activity activity, Class<?> activityClass, String prevActivty, String loginType, String snsProvider,
                                      int reqCode) {
        Activity loginCallerActivity = LoginControllerDataStore.getLoginCallerActivity();
        Intent intent = new Intent(loginCallerActivity, PPLoginSNS.class);

        intent.putExtra(BUNDLE_KEY_PREV_ACTIVITY, prevActivty);
        intent.putExtra(UIHelper.BUNDLE_KEY_SNS_LOGIN_TYPE, loginType);
        intent.putExtra(UIHelper.BUNDLE_KEY_SNS_PROVIDER, snsProvider);
        if (activity.getIntent() != null) {
            if (activity.getIntent().getSerializableExtra(BUNDLE_KEY_MERGE_AUTH_INFO) != null) {
                intent.putExtra(BUNDLE_KEY_MERGE_AUTH_INFO,
                        activity.getIntent().getSerializableExtra(BUNDLE_KEY_MERGE_AUTH_INFO));
            }
        }
        goNextHistory(activity, PPLoginSNS.class, intent, reqCode);
    }

    /** The SNS login screen for a provider (BUNDLE_VALUE_SNS_*), opened from a login screen. */
    public static void goToSNSActivity(Activity activity, String snsProvider) {
        // The previous-screen marker is taken from the current intent and defaults to "login" when
        // absent.
        String prev = activity.getIntent() != null ? activity.getIntent().getStringExtra(BUNDLE_KEY_PREV_ACTIVITY) : null;
        goOAuthProcess(activity, PPLoginSNS.class, prev != null ? prev : "login", BUNDLE_VALUE_SNS_LOGIN, snsProvider);
    }

    /**
     * The password reset screen for the id typed on the given login screen (pp_login_email), with
     * the approval token of its merge auth info.
     */
    public static void goPwReset(Activity activity) {
        Intent intent = new Intent(activity, PPResetPassword.class);
        View loginId = activity.findViewById(R.id.pp_login_email);
        // The typed id is passed only when the view is a PPEditDropItem; otherwise the reset
        // screen opens without it.
        if (loginId instanceof PPEditDropItem) {
            intent.putExtra(BUNDLE_KEY_SELECTED_LOGIN_ID, ((PPEditDropItem) loginId).getEditVal());
        }
        AuthInfo authInfo = activity.getIntent() != null
                ? (AuthInfo) activity.getIntent().getSerializableExtra(BUNDLE_KEY_MERGE_AUTH_INFO) : null;
        if (authInfo != null) {
            intent.putExtra(BUNDLE_KEY_APPROVE_TOKEN, authInfo.token());
        }
        goNextHistory(activity, PPResetPassword.class, intent);
    }

    /**
     * True only with two or more entries in the history. For example, with [B] the screen has one
     * entry to return to but reports false, and with [B, C] it reports true.
     */
    public static boolean haveBackHistory(Activity activity) {
        boolean bHistory = false;
        if (activity.getIntent() != null) {
            ArrayList<String> dialogHistory =
                    (ArrayList<String>) activity.getIntent().getSerializableExtra(BUNDLE_KEY_DIALOG_HISTORY);
            if (dialogHistory != null && dialogHistory.size() > 1) {
                bHistory = true;
            }
        }
        return bHistory;
    }

    /**
     * Pops the last class name and starts that screen from the login caller, passing the shortened
     * history and the same carried extras. The current activity is not finished here. With an
     * empty history, no login caller, or an unknown class name, nothing starts.
     */
    public static void goBackHistory(Activity activity) {
        if (activity.getIntent() != null) {
            ArrayList<String> dialogHistory =
                    (ArrayList<String>) activity.getIntent().getSerializableExtra(BUNDLE_KEY_DIALOG_HISTORY);
            String showAutoLoginBtn = activity.getIntent().getStringExtra(BUNDLE_KEY_SHOW_AUTO_LOGIN_BTN);
            String autoLoginErrorString = activity.getIntent().getStringExtra(BUNDLE_KEY_AUTO_LOGIN_ERROR_STR);
            String mustLoginUserCallback= activity.getIntent().getStringExtra(UIHelper.BUNDLE_KEY_MUST_LOGIN_USER_CANCEL_CALLBACK);
            String backKeyEnable = activity.getIntent().getStringExtra(UIHelper.BUNDLE_KEY_BACK_ENABLE);
            String prevActivity = activity.getIntent().getStringExtra(UIHelper.BUNDLE_KEY_PREV_ACTIVITY);
            String approveToken = activity.getIntent().getStringExtra(UIHelper.BUNDLE_KEY_APPROVE_TOKEN);

            AuthInfo authInfo = null;

            if (activity.getIntent().getSerializableExtra(BUNDLE_KEY_MERGE_AUTH_INFO) != null) {
                authInfo = (AuthInfo) activity.getIntent().getSerializableExtra(BUNDLE_KEY_MERGE_AUTH_INFO);
            }
            if (dialogHistory != null && dialogHistory.size() > 0) {
                String destActivityName = dialogHistory.get(dialogHistory.size() - 1);
                // Removing the entry changes the list read from the current intent, so calling
                // this twice on the same screen pops two entries.
                dialogHistory.remove(dialogHistory.size() - 1);
                Activity loginCallActivity = LoginControllerDataStore.getLoginCallerActivity();
                if (loginCallActivity != null) {
                    try {
                        Class<?> cls = Class.forName(destActivityName);
                        Intent intent = new Intent(loginCallActivity, cls);
                        intent.putExtra(BUNDLE_KEY_DIALOG_HISTORY, dialogHistory);
                        intent.putExtra(BUNDLE_KEY_SHOW_AUTO_LOGIN_BTN, showAutoLoginBtn);
                        intent.putExtra(BUNDLE_KEY_AUTO_LOGIN_ERROR_STR, autoLoginErrorString);
                        intent.putExtra(BUNDLE_KEY_MUST_LOGIN_USER_CANCEL_CALLBACK, mustLoginUserCallback);
                        intent.putExtra(BUNDLE_KEY_BACK_ENABLE, backKeyEnable);
                        intent.putExtra(BUNDLE_KEY_PREV_ACTIVITY, prevActivity);
                        intent.putExtra(BUNDLE_KEY_APPROVE_TOKEN, approveToken);
                        intent.putExtra(BUNDLE_KEY_MERGE_AUTH_INFO, authInfo);
                        loginCallActivity.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
	
	/**
	 * Starts the next screen from the login caller. When the current activity is not the caller,
	 * its class name is pushed onto the history first. Example: the caller opens B with no entry,
	 * B opens C with [B], and C opens D with [B, C]. Going back from D then starts C with [B].
	 * With no login caller nothing starts.
	 */
	public static void goNextHistory(Activity activity, Class<?> activityClass, Intent intent) {
		Activity loginCallActivity = LoginControllerDataStore.getLoginCallerActivity();
		if(loginCallActivity != null) {
			if(intent == null ) {
				intent = new Intent(loginCallActivity, activityClass);
			}
			
			if (loginCallActivity != activity) {
				ArrayList<String> dialogHistory = new ArrayList<String>();
				if (activity.getIntent() != null) {
					if (activity.getIntent().getSerializableExtra(BUNDLE_KEY_DIALOG_HISTORY) != null) {
						dialogHistory =
								(ArrayList<String>) activity.getIntent().getSerializableExtra(BUNDLE_KEY_DIALOG_HISTORY);
					}
				}
				dialogHistory.add(activity.getClass().getName());
				intent.putExtra(BUNDLE_KEY_DIALOG_HISTORY, dialogHistory);
			}
			
			// Only extras that are present are copied, so a key missing from the current intent
			// does not overwrite one the given intent already holds.
			if (activity.getIntent() != null) {
				if (activity.getIntent().getStringExtra(BUNDLE_KEY_SHOW_AUTO_LOGIN_BTN) != null) {
					intent.putExtra(BUNDLE_KEY_SHOW_AUTO_LOGIN_BTN,
							activity.getIntent().getStringExtra(BUNDLE_KEY_SHOW_AUTO_LOGIN_BTN));
				}
				if (activity.getIntent().getStringExtra(BUNDLE_KEY_AUTO_LOGIN_ERROR_STR) != null) {
					intent.putExtra(BUNDLE_KEY_AUTO_LOGIN_ERROR_STR,
							activity.getIntent().getStringExtra(BUNDLE_KEY_AUTO_LOGIN_ERROR_STR));
				}
				
				if (activity.getIntent().getStringExtra(UIHelper.BUNDLE_KEY_MUST_LOGIN_USER_CANCEL_CALLBACK) != null) {
					intent.putExtra(UIHelper.BUNDLE_KEY_MUST_LOGIN_USER_CANCEL_CALLBACK,
							activity.getIntent().getStringExtra(UIHelper.BUNDLE_KEY_MUST_LOGIN_USER_CANCEL_CALLBACK));
				}
				
				if (activity.getIntent().getStringExtra(UIHelper.BUNDLE_KEY_APPROVE_TOKEN) != null) {
					intent.putExtra(UIHelper.BUNDLE_KEY_APPROVE_TOKEN,
							activity.getIntent().getStringExtra(UIHelper.BUNDLE_KEY_APPROVE_TOKEN));
				}
				
				if (activity.getIntent().getStringExtra(BUNDLE_KEY_BACK_ENABLE) != null) {
					intent.putExtra(BUNDLE_KEY_BACK_ENABLE,
							activity.getIntent().getStringExtra(BUNDLE_KEY_BACK_ENABLE));
				}
				
				if (activity.getIntent().getStringExtra(BUNDLE_KEY_PREV_ACTIVITY) != null) {
					intent.putExtra(BUNDLE_KEY_PREV_ACTIVITY,
							activity.getIntent().getStringExtra(BUNDLE_KEY_PREV_ACTIVITY));
				}
				
				if (activity.getIntent().getSerializableExtra(BUNDLE_KEY_MERGE_AUTH_INFO) != null) {
					intent.putExtra(BUNDLE_KEY_MERGE_AUTH_INFO,
							(AuthInfo) activity.getIntent().getSerializableExtra(BUNDLE_KEY_MERGE_AUTH_INFO));
				}
			}
			
			loginCallActivity.startActivity(intent);
		}
	}
	
	public static void goNextHistory(Activity activity, Class<?> activityClass) {
		goNextHistory(activity, activityClass, null);
	}

	public static void goNextHistory(Activity activity, Class<?> activityClass, Intent intent, int requestCode) {
		// 0 means a plain start. Any other value starts the screen for a result on the login
		// caller, so onActivityResult arrives there and not at the current activity.
		if(requestCode == 0) {
			goNextHistory(activity, activityClass, intent);
		}
		else {
			Activity loginCallActivity = LoginControllerDataStore.getLoginCallerActivity();
			if(loginCallActivity != null) {
				if(intent == null ) {
					intent = new Intent(loginCallActivity, activityClass);
				}
				
				if (loginCallActivity != activity) {
					ArrayList<String> dialogHistory = new ArrayList<String>();
					if (activity.getIntent() != null) {
						if (activity.getIntent().getSerializableExtra(UIHelper.BUNDLE_KEY_DIALOG_HISTORY) != null) {
							dialogHistory = (ArrayList<String>) activity.getIntent().getSerializableExtra(UIHelper.BUNDLE_KEY_DIALOG_HISTORY);
						}
					}					
					dialogHistory.add(activity.getClass().getName());
					intent.putExtra(UIHelper.BUNDLE_KEY_DIALOG_HISTORY, dialogHistory);
				}
				
				if (activity.getIntent() != null) {
					if (activity.getIntent().getStringExtra(UIHelper.BUNDLE_KEY_SHOW_AUTO_LOGIN_BTN) != null) {
						intent.putExtra(UIHelper.BUNDLE_KEY_SHOW_AUTO_LOGIN_BTN, activity.getIntent().getStringExtra(
								UIHelper.BUNDLE_KEY_SHOW_AUTO_LOGIN_BTN));
					}
					if (activity.getIntent().getStringExtra(UIHelper.BUNDLE_KEY_AUTO_LOGIN_ERROR_STR) != null) {
						intent.putExtra(UIHelper.BUNDLE_KEY_AUTO_LOGIN_ERROR_STR, activity.getIntent().getStringExtra(
								UIHelper.BUNDLE_KEY_AUTO_LOGIN_ERROR_STR));
					}
					
					if (activity.getIntent().getStringExtra(UIHelper.BUNDLE_KEY_MUST_LOGIN_USER_CANCEL_CALLBACK) != null) {
						intent.putExtra(UIHelper.BUNDLE_KEY_MUST_LOGIN_USER_CANCEL_CALLBACK, activity.getIntent().getStringExtra(
								UIHelper.BUNDLE_KEY_MUST_LOGIN_USER_CANCEL_CALLBACK));
					}
					
					if (activity.getIntent().getStringExtra(UIHelper.BUNDLE_KEY_APPROVE_TOKEN) != null) {
						intent.putExtra(UIHelper.BUNDLE_KEY_APPROVE_TOKEN, activity.getIntent().getStringExtra(
								UIHelper.BUNDLE_KEY_APPROVE_TOKEN));
					}
					
					if (activity.getIntent().getStringExtra(UIHelper.BUNDLE_KEY_BACK_ENABLE) != null) {
						intent.putExtra(UIHelper.BUNDLE_KEY_BACK_ENABLE, activity.getIntent().getStringExtra(
								UIHelper.BUNDLE_KEY_BACK_ENABLE));
					}
					
					if (activity.getIntent().getStringExtra(UIHelper.BUNDLE_KEY_PREV_ACTIVITY) != null) {
						intent.putExtra(UIHelper.BUNDLE_KEY_PREV_ACTIVITY, activity.getIntent().getStringExtra(
								UIHelper.BUNDLE_KEY_PREV_ACTIVITY));
					}
					
					if (activity.getIntent().getSerializableExtra(UIHelper.BUNDLE_KEY_MERGE_AUTH_INFO) != null) {
						intent.putExtra(UIHelper.BUNDLE_KEY_MERGE_AUTH_INFO, (AuthInfo) activity.getIntent()
								.getSerializableExtra(UIHelper.BUNDLE_KEY_MERGE_AUTH_INFO));
					}
				}

				loginCallActivity.startActivityForResult(intent, requestCode);
			}
		}
	}
	
	
	public static void sendMail(Activity activity, String subject, String content) {
		Intent intent= new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to mail apps. The HTML content is turned into
		// a Spanned for the text extra.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(content));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.pp_sendmail)));
	}
	
	
	/**
	 * Any error from the input method manager, such as a null token, is logged instead of thrown.
	 */
	public static void hideKeyboard(Context context, IBinder view) {
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view, 0);
		} catch (Throwable th) {
			PPLog.w("pplus_ui", "hide keyboard failed", th);
		}
	}

    /**
     * Returns what hideSoftInputFromWindow reports, or false when it throws.
     */
    public static boolean isHideKeyboard(Context context, IBinder view) {
        boolean ishide = false;
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            ishide = imm.hideSoftInputFromWindow(view, 0);
        } catch (Throwable th) {
            PPLog.w("pplus_ui", "hide keyboard failed", th);
        }

        return ishide;

    }


	public static void showKeyboard(Context context, IBinder view, View input) {
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_IMPLICIT asks for the keyboard only as an implicit request, for the given input
			// view.
			imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
		} catch (Throwable th) {
			PPLog.w("pplus_ui", "show keyboard failed", th);
		}
	}

	/**
	 * A null image shows the error dialog and never calls the callback. On success the temporary
	 * PNG is deleted and the callback gets true. On failure only the dialog is shown;
	 * callback.onError is not called.
	 */
	public static void uploadImage(ImageLibraryItem image, final Activity activity, final ApiCallback<Boolean> callback) {

        if (image==null){
            showConfirmDiag(activity, activity.getString(R.string.pp_err_update_memberprofile));
        } else {

            PPCore.getInstance().uploadProfileImage( new ApiCallback<Member>() {

                @Override
                public void onSuccess(Member loginMember) {
                    ImageGetter.deleteTempPngFile();
                    callback.onSuccess(true);
                }

                @Override
                public void onError(Throwable th) {
					PPLog.e("pplus_ui", "uploadImage failed, err : " + th.toString(), th);
					showConfirmDiag(activity, activity.getString(R.string.pp_err_update_memberprofile));
                }
            }, image.getFilePath());
        }
    }

    /** Reports the uploaded item, or the failure, to the value callback. */
    public static void uploadImage(final ImageLibraryItem image, final Activity activity, final PPValueCallback callback) {
        PPCore.getInstance().uploadProfileImage(new ApiCallbackAdapter<Member>() {
            @Override
            public void onSuccess(Member loginMember) {
                ImageGetter.deleteTempPngFile();
                // The first argument of onResult is true for an error: success sends false with
                // the item, and failure sends true with the throwable.
                callback.onResult(false, image);
            }

            @Override
            public void onError(Throwable th) {
                PPLog.e("pplus_ui", "uploadImage failed, err : " + th.toString(), th);
                callback.onResult(true, th);
            }
        }, image.toString());
    }

    /**
     * Besides the base behavior, success reports the new path through JSONManager, updates the
     * player info view, and saves the local file path as the player's image URL in shared
     * preferences.
     */
    public static void uploadImage(ImageLibraryItem image, final Activity activity, final ApiCallback<Boolean> callback, final PPPlayerInfo playerInfo) {

        if (image == null) {
            showConfirmDiag(activity, activity.getString(R.string.pp_err_update_memberprofile));
        } else {
            final ImageLibraryItem img = image;
            PPCore.getInstance().uploadProfileImage(new ApiCallback<Member>() {

                @Override
                public void onSuccess(Member loginMember) {
                    JSONManager.invokeOnProfileImageChanged(img.getFilePath());
                    playerInfo.setLoginPlayerImage(img);
                    ImageGetter.deleteTempPngFile();
                    callback.onSuccess(true);
                    PPCore.getInstance().getSharedPrefs().getPlayerInfo().setImageUrl(img.getFilePath());
                    PPCore.getInstance().getSharedPrefs().savePlayerInfo();
                }

                @Override
                public void onError(Throwable th) {
					PPLog.e("pplus_ui", "uploadImage failed, err : " + th.toString(), th);
					showConfirmDiag(activity, activity.getString(R.string.pp_err_update_memberprofile));
                }
            }, image.getFilePath());
        }
    }

    public static void uploadImage(ImageLibraryItem image, final Activity activity, final ApiCallback<Boolean> callback,
            final ImageView img) {

        if (image == null) {
            showConfirmDiag(activity, activity.getString(R.string.pp_err_update_memberprofile));
        } else {
            final ImageLibraryItem uploadImage = image;
            PPCore.getInstance().uploadProfileImage(new ApiCallback<Member>() {

                @Override
                public void onSuccess(Member loginMember) {
                    JSONManager.invokeOnProfileImageChanged(uploadImage.getFilePath());
                    // The view gets a 50x50 scaled copy of the uploaded bitmap before the
                    // temporary file is deleted.
                    img.setImageBitmap(Bitmap.createScaledBitmap(uploadImage.getBitmap(), 50, 50, true));

                    ImageGetter.deleteTempPngFile();

                    callback.onSuccess(true);

                    PPCore.getInstance().getSharedPrefs().getPlayerInfo().setImageUrl(uploadImage.getFilePath());
                    PPCore.getInstance().getSharedPrefs().savePlayerInfo();
                }

                @Override
                public void onError(Throwable th) {
					PPLog.e("pplus_ui", "uploadImage failed, err : " + th.toString(), th);
					showConfirmDiag(activity, activity.getString(R.string.pp_err_update_memberprofile));
                }
            }, image.getFilePath());
        }
    }

    public static void openFriendBlock(Context context) {
        Intent intent = new Intent(context, PPFriendBlock.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Counts as installed only when the package has a launch intent. A package with no launcher
     * entry gives false here, while isPackageExists would find it.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        Intent mIntent;
        PackageManager pManager = context.getPackageManager();
        boolean bCheck=false;
        
        if (pkgName != null && pManager != null) {
            mIntent = pManager.getLaunchIntentForPackage(pkgName);

            if (mIntent != null)
                bCheck = true;
        }
        return bCheck;
    }
}
