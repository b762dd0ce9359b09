/*
 * Holds the string keys a client uses to name platform settings, together with nested classes of
 * int codes for settings that take a numbered choice. Keys are snake_case strings, and the ios_
 * and android_ prefixes mark platform-specific settings.
 */
package com.brareno.ui;

public class PPProperties {

    /**
     * Each key's value is its constant name in lower case, except DEVELOP_ENV_SERVER_URLPFX, whose
     * value is develop_env_server_urlprefix.
     */
    public static final String APP_ID = "app_id";
    public static final String APP_KEY = "app_key";
    public static final String APP_SECRET = "app_secret";
    public static final String TARGET_SERVER = "target_server";
    public static final String DEVELOP_ENV_SERVER_HOST = "develop_env_server_host";
    public static final String DEVELOP_ENV_SERVER_PORT = "develop_env_server_port";
    public static final String DEVELOP_ENV_SERVER_URLPFX = "develop_env_server_urlprefix";
    public static final String LOG_LEVEL = "log_level";
    public static final String REQUEST_TIMEOUT = "request_timeout";
    public static final String DISPLAY_SDK_VERSION = "display_sdk_version";
    public static final String REQUIRE_AGE_VERIFICATION = "require_age_verification";
    public static final String EXTERNAL_PLATFORM_CODE = "external_platform_code";
    public static final String EXTERNAL_PLATFORM_SESSION_ID = "external_platform_session_id";
    public static final String EXTRA_SESSION_INFO = "extra_session_info";
    public static final String IOS_USE_PP_IN_APP_PURCHASE = "ios_use_pp_in_app_purchase";
    public static final String IOS_IN_APP_PURCHASE_VERSION = "ios_in_app_purchase_version";
    public static final String IOS_SUPPORTED_ORIENTATIONS = "ios_supported_orientations";
    public static final String ANDROID_CSBOARD_ORIENTATION = "android_csboard_orientation";
    public static final String ANDROID_SCREEN_ORIENTATION = "android_screen_orientation";
    public static final String ANDROID_DISABLE_REFERRER_RECEIVER_CHECK = "android_disable_referrer_receiver_check";
    public static final String ANDROID_GCM_SENDER_ID = "android_gcm_sender_id";
    public static final String ANDROID_TARGET_MARKET = "android_target_market";
    public static final String ANDROID_OLLEH_APPLICATION_ID = "android_olleh_application_id";
    public static final String ANDROID_TSTORE_APPLICATION_ID = "android_tstore_application_id";
    public static final String ANDROID_OZ_APPLICATION_ID = "android_oz_application_id";
    public static final String ANDROID_CHECK_CRACK_TOOLS = "android_check_crack_tools";
    public static final String ENABLE_CAMERA_GALLERY_PROFILE = "enable_camera_gallery_profile";
    public static final String ANDROID_USE_RETRY_UNFINISHED_PURCHASE_ONLOGIN = "android_use_retry_unfinished_purchase_onlogin";

    /**
     * These are non-static inner classes, yet their constants can be read as
     * PPProperties.PPLogLevel.DEBUG with no instance, because Java allows static final constant
     * fields in inner classes.
     */
    public class PPPlatformCode
    {
        public static final int KAKAO = 0;
        public static final int T_GAME_CENTER = 1;
        public static final int DAUM = 2;
    }

    public class PPLogLevel
    {
        public static final int DEBUG = 0;
        public static final int ERROR = 1;
    }

    /**
     * Each nested class numbers its choices from 0 without gaps, so values overlap across classes.
     * For example, 2 is REAL here but SENSOR_LANDSCAPE in PPAndroidScreenOrientation, so a number
     * only has meaning together with the class it came from.
     */
    public class PPTargetServer
    {
        public static final int DEV = 0;
        public static final int QA = 1;
        public static final int REAL = 2;
        public static final int TQ = 3;
    }

    public class PPAndroidScreenOrientation
    {
        public static final int LANDSCAPE = 0;
        public static final int PORTRAIT = 1;
        public static final int SENSOR_LANDSCAPE = 2;
    }

    public class PPAndroidTargetMarket
    {
        public static final int GOOGLEPLAY = 0;
        public static final int TSTORE = 1;
        public static final int OLLEHMARKET = 2;
        public static final int OZMARKET = 3;
        public static final int NSTORE = 4;
    }
}
