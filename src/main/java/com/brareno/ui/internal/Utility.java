/*
 * Static helpers shared by the UI layer: preference storage, purchase-record bookkeeping, alarms,
 * invitations, profile lookups and small view utilities, most of them reaching the app context
 * through PPCore.getInstance(). Everything persistent lives in the one private preference file
 * behind getPref and setPref: policy flags, push and device flags, alarm records, banner hide days
 * and, for the TSTORE and OLLEHMARKET stores, a JSON map of purchase records. generateTransaction
 * signs a record with a SHA1 hash that checkHash recomputes, and checkUnfinishedTransaction walks
 * the saved records one server verification at a time through iteratedVerifying and
 * verifyingFromSavedTransaction. Outcomes return through JSONManager callbacks or the PPDelegate
 * helpers.
 */
package com.brareno.ui.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.LogLevel;
import com.brareno.core.PPCallback;
import com.brareno.core.PPConfig;
import com.brareno.core.PPConfig.PG;
import com.brareno.core.PPConfig.ApiServer;
import com.brareno.core.PPConfig.ScreenOrientation;
import com.brareno.core.PlatformCode;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.exception.MarketFailException;
import com.brareno.core.exception.RequestFailException;
import com.brareno.core.exception.TimeoutException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.AlarmSavedData;
import com.brareno.core.internal.model.MyArea;
import com.brareno.core.internal.model.ProfileAll;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.ContactInvitation;
import com.brareno.core.model.ErrorCode;
import com.brareno.core.model.Member;
import com.brareno.core.model.SMSMessage;
import com.brareno.core.model.purchase.VerifyResult;
import com.brareno.ui.PPDelegate;
import com.brareno.ui.PPImpl;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPCampaign;
import com.brareno.ui.activity.PPPurchasePopActivity;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utility {
	/**
	 * Key names for one signed purchase entry, used by convertToGoogleOrder and
	 * getAccArrayParamsOne to build {signedData, signature} objects.
	 */
	public static final String API_CALL_PARAM_SIGNATURE = "signature";
	public static final String API_CALL_PARAM_SIGNED_DATA = "signedData";
	
	/**
	 * Keys of a saved purchase record: generateTransaction adds app_id, member_id, time_stamp and
	 * hash, while the verify paths read inapp_id, current_time, tid, application_id, txid and
	 * receipt from what the caller stored.
	 */
	public static final String TOKENKEY_MEMBER_ID 		= "member_id";
	public static final String TOKENKEY_CURRENT_TIME 	= "current_time";
	public static final String TOKENKEY_APP_ID 			= "app_id";
	public static final String TOKENKEY_INAPP_ID 		= "inapp_id";
	public static final String TOKENKEY_TIME_STAMP 		= "time_stamp";
	public static final String TOKENKEY_HASH 			= "hash";
	/**
	 * The private entry sits in a record only while its hash is computed and is removed right
	 * after, so it shapes the hash without ever being saved.
	 */
	public static final String TOKENKEY_PRIVATE_KEY 	= "private";
	public static final String TOKENKEY_PRIVATE_VALUE 	= "YOUR_PRIVATE_HASH_VALUE";
	public static final String TOKENKEY_SIGNATURE 		= "signature";
	public static final String TOKENKEY_SIGNED_DATA 	= "signed_data";
	public static final String TOKENKEY_TID 			= "tid";
	public static final String TOKENKEY_SECTION_GOOGLE 		= "section_google";
	public static final String TOKENKEY_SECTION_MODE_EXTRA 	= "extra_payment";
	public static final String TOKENKEY_SECTION_MODE_GOOGLE = "google_payment";

	/**
	 * Preference keys that each hold a whole purchase-record map for one store;
	 * sharedPreferenceName picks one from the configured pg.
	 */
	public static final String TOKENKEY_SHARED_TSTORE_TRANSACTION 			= "tstore_transaction";
	public static final String TOKENKEY_SHARED_OLLEH_TRANSACTION 			= "olleh_transaction";
	public static final String TOKENKEY_APPLICATION_ID 	= "application_id";
	public static final String TOKENKEY_TXID 			= "txid";
	public static final String TOKENKEY_RECEIPT 		= "receipt";

	
	/**
	 * Namespace of the android: attributes that getString reads from an AttributeSet.
	 */
	private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";
	
	/** name of the shared preference file */
	private static final String KEY_SHARED_PREF = "pp_shared";
	
	/** publisher policy agreement flag from the preference */
	public static final String KEY_SHARED_IS_AGREE_PUBLISHER_POLICY = "isAgreePublisherPolicy";
	
	/** privacy policy agreement flag from the preference */
	public static final String KEY_SHARED_IS_AGREE_PRIVACY_POLICY = "isAgreePrivacyPolicy";
	
	/** mobile service policy agreement flag from the preference */
	public static final String KEY_SHARED_IS_AGREE_MOBILE_SERVICE_POLICY = "isAgreeMobileServicePolicy";
	
	/** device used flag from the preference */
	public static final String KEY_SHARED_IS_DEVICE_USED = "isDeviceUsed";
	
	
	/** key of device authentication info from the preference */
	public static final String KEY_SHARED_CERTIFICATION_INFO = "KEY_SHARED_CERT_INFO";
	
	/** key of promotion banner info from the preference */
	public static final String KEY_SHARED_BANNER_PAYLOAD = "KEY_SHARED_BANNER_PAYLOAD";
	
	/** key of alarm info from the preference */
	public static final String KEY_SHARED_ALARM = "KEY_SHARED_ALARM";
	
	/** key of promotion banner hide info from the preference */
    public static final String KEY_SHARED_BANNER_TODAY_HIDE = "KEY_SHARED_BANNER_TODAY_HIDE";
	
	/** default font type */
	public static final Typeface PP_DEFAULT_FONT = Typeface.DEFAULT;
	
	/**
	 * Suffix appended to shortened text by ellipsizeCustom; its width is reserved before deciding
	 * how many characters fit.
	 */
	private static final String ellipStr = "... ";
	
	/**
	 * Cached display density; -1 means not read yet, and the first Resources passed to
	 * convertDpToPx fixes the value for the rest of the process.
	 */
	private static float dpToPxRatio = -1;
	
	/**
	 * The view's tag holds the format template: the first call saves the view's current text
	 * there, and later calls format from that saved template, so calling again replaces earlier
	 * output instead of formatting it a second time.
	 */
	public static void applyFormatArg(final TextView view, final Object...args) {
		String format = (String) view.getTag();
		if (format == null) {
			view.setTag(view.getText());
			format = view.getText().toString();
		}
		view.setText(String.format(format, args));
	}
	
	/**
	 * Same template caching as applyFormatArg, with the single argument shortened by
	 * ellipsizeCustom to fit the view's width.
	 */
	public static void applyFormatArgWithEllipsize(final TextView view, final String name) {
		String format = (String) view.getTag();
		if (format == null) {
			view.setTag(view.getText());
			format = view.getText().toString();
		}
		view.setText(ellipsizeCustom(view, format, name));
	}
	
	/**
	 * Forwards to the delegate only when PPImpl has a valid instance with a delegate set;
	 * otherwise the call is just logged and dropped. The two methods below follow the same
	 * pattern.
	 */
	public static void callDelegateOnRetryUnfinishedPurchaseEnd() {
		PPImpl pp = (PPImpl) PPImpl.getInstanceIfValid();
		if (pp == null) {
			PPLog.e("PPImpl is null in onRetryUnfinishedPurchaseEnd");
		} else {
			PPDelegate delegate = pp.getDelegate();
			if (delegate == null) {
				PPLog.e("PPDelegate is null in onRetryUnfinishedPurchaseEnd");
			} else {
				delegate.onRetryUnfinishedPurchaseEnd();
			}
		}
	}
	
	public static void callDelegateOnRetryUnfinishedPurchaseStart() {
		PPImpl pp = (PPImpl) PPImpl.getInstanceIfValid();
		if (pp == null) {
			PPLog.e("PPImpl is null in RetryUnfinishedPurchaseStart");
		} else {
			PPDelegate delegate = pp.getDelegate();
			if (delegate == null) {
				PPLog.e("PPDelegate is null in RetryUnfinishedPurchaseStart");
			} else {
				delegate.onRetryUnfinishedPurchaseStart();
			}
		}
	}
	
	public static void callDelegateUnfinishedPurchaseItemCount(long n) {
		PPImpl pp = (PPImpl) PPImpl.getInstanceIfValid();
		if (pp == null) {
			PPLog.e("PPImpl is null in onUnfinishedPurchaseItemCount");
		} else {
			PPDelegate delegate = pp.getDelegate();
			if (delegate == null) {
				PPLog.e("PPDelegate is null in onUnfinishedPurchaseItemCount");
			} else {
				delegate.onUnfinishedPurchaseItemCount(n);
			}
		}
	}
	
	/**
	 * The map holds, per banner id, the last day number (getTotalDays scale) on which the banner
	 * stays hidden. No entry means show; a stored day before today means the hide has run out, so
	 * the entry is deleted and persisted and the banner shows; today or later means hide. With
	 * today 800, a stored 799 shows, while 800 or 801 hides.
	 */
	public static boolean canPopupBanner(Context context, long id) {
        boolean isPop = true;
        Map<Long, Long> map = loadPromotionBannerUserSet(context);
        Long whenLong = map.get(id);
        if (whenLong == null) {
            isPop = true;
        } else {
            long nowTime = getTotalDays();
            if (whenLong < nowTime) {
                map.remove(id);
                setPref(context, KEY_SHARED_BANNER_TODAY_HIDE, Util.getGson().toJson(map));
                isPop = true;
            } else {
                isPop = false;
            }
        }
        return isPop;
    }

    /**
     * The intent repeats registerAlarm's receiver, action and request code so it matches the
     * alarm's PendingIntent, which is cancelled with its alarm. When no receiver
     * resolves, nothing happens, and the saved record is not removed either.
     */
    public static void cancelAlarm(int alarmId) {
        Context context = PPCore.getInstance().getCtx();
        Class clazz = getActiveGCMReceiver(context);
        if (clazz != null) {
	        Intent intent = new Intent(context, clazz);
	        intent.setAction("com.brareno.google.android.gcm.action_alarm");
	        // FLAG_NO_CREATE makes getBroadcast return null instead of creating an intent when
	        // registerAlarm never made one for this id.
	        PendingIntent pIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT
	                | PendingIntent.FLAG_NO_CREATE);
	        // the alarm itself is cancelled too, not only its PendingIntent
	        if (pIntent != null) {
	            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pIntent);
	            pIntent.cancel();
	        }
	        // The saved record is dropped even when no live PendingIntent was found, so
	        // reviveAlarm will not set it again.
	        removeAlarmData(context, alarmId);
        }
    }
	
	/** Whether a package of this name is installed on the device (the crack-tool check). */
	public static boolean checkAppInstalled(String packageName) {
		// Only NameNotFoundException is read as not installed; any other exception from the lookup
		// is not caught here.
		try {
			PPCore.getInstance().getCtx().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean checkEmail(String email) {
		Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(email);
		return matcher.find();
	}
	
    /**
     * retrieve enum type properties
     */
    public static Object checkEnumProperties(String field, Object data) {
        // For a recognised field name, data must be an Integer, since it is cast before the
        // switch, and a known code becomes the matching enum constant. An unrecognised field, or a
        // code outside the cases, returns data unchanged: ("log_level", 1) gives LogLevel.ERROR
        // and ("log_level", 7) gives 7. Both orientation fields share one mapping.
        if (field.equals("external_platform_code")) {
            int value = (Integer) data;
            switch (value) {
            case 0:
                return PlatformCode.KAKAO;
            case 1:
                return PlatformCode.T_GAME_CENTER;
            case 2:
                return PlatformCode.DAUM;
            case 3:
                return PlatformCode.NAVER;
            default:
                break;
            }
        } else if (field.equals("log_level")) {
            int value = (Integer) data;
            switch (value) {
            case 0:
                return LogLevel.DEBUG;
            case 1:
                return LogLevel.ERROR;
            default:
                break;
            }
        } else if (field.equals("target_server")) {
            int value = (Integer) data;
            switch (value) {
            case 0:
                return PPConfig.ApiServer.DEV;
            case 1:
                return PPConfig.ApiServer.QA;
            case 2:
                return PPConfig.ApiServer.REAL;
            case 3:
                return PPConfig.ApiServer.TQ;
            default:
                break;
            }
        } else if (field.equals("android_screen_orientation") || field.equals("android_csboard_orientation")) {
            int value = (Integer) data;
            switch (value) {
            case 0:
                return PPConfig.ScreenOrientation.LANDSCAPE;
            case 1:
                return PPConfig.ScreenOrientation.PORTRAIT;
            case 2:
                return PPConfig.ScreenOrientation.SENSOR_LANDSCAPE;
            default:
                break;
            }
        } else if (field.equals("android_target_market")) {
            int value = (Integer) data;
            switch (value) {
            case 0:
                return PPConfig.PG.GOOGLEPLAY;
            case 1:
                return PPConfig.PG.TSTORE;
            case 2:
                return PPConfig.PG.OLLEHMARKET;
            case 3:
                return PPConfig.PG.OZMARKET;
            case 4:
                return PPConfig.PG.NSTORE;
            default:
                break;
            }
        }
        return data;
    }

    /**
     * Recomputes the hash the way generateTransaction made it: the private entry is added and the
     * saved hash taken out, so the map holds exactly the entries that were hashed, and TreeMap's
     * sorted keys give the same JSON text. The map is expected to carry a hash entry. Before
     * returning, the private entry is removed and the saved hash put back, leaving the caller's
     * map as it came in.
     */
    public static boolean checkHash(TreeMap<String, String> data) {
        data.put(TOKENKEY_PRIVATE_KEY, TOKENKEY_PRIVATE_VALUE);
        
        String savedHash = data.get(TOKENKEY_HASH);
		data.remove(TOKENKEY_HASH);
		
		String calcHash = getSHA1(Util.getGson().toJson(data));
		
		boolean result = false;
		if (savedHash.equals(calcHash)) {
			result = true;
		} else {
			PPLog.d("[check] data is not consistent");
			result = false;
		}
		data.remove(TOKENKEY_PRIVATE_KEY);
		data.put(TOKENKEY_HASH, savedHash);
		return result;
    }

    public static boolean checkHttpConnection(String googReServerHost) {
		try {
			// Opens a connection and waits for the response on the calling thread. Only HTTP 200
			// gives true; any other code, a malformed URL or an I/O failure gives false, and the
			// connection is disconnected whatever the code.
			HttpURLConnection con = (HttpURLConnection) new URL(googReServerHost.toString()).openConnection();
			try {
				return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
			} finally {
				con.disconnect();
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		return false;
	}

	/**
	 * check the network status!
	 * 
	 * @return 
	 * 		0 : nothing/fail; 1 : wifi. ; 2 : mobile;
	 */
	public static int checkNetworkStatus() {
		// Wi-Fi is checked first, so with both networks connected the result is 1.
		ConnectivityManager cm = (ConnectivityManager) PPCore.getInstance().getCtx().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo networkInfoMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (networkInfoWifi.isConnected()) {
			return 1;
		} else if (networkInfoMobile != null && networkInfoMobile.isConnected()) {
			return 2;
		} else {
			return 0;
		}
	}
	
	/**
	 * check possibility to send SMS in this phone!
	 * 
	 * @return 
	 * 		true : possible; false : impossible
	 */
	public static boolean checkSMSEnabled(Activity activity) {
		// Any SIM state other than SIM_STATE_ABSENT passes the first check, so only a missing SIM
		// or a device of PHONE_TYPE_NONE gives false; an exception from the lookup also gives
		// false.
		boolean smsEnabled = false;
		try {
			TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			
			if (telManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
				PPLog.d("checkSMSEnabled - Fail");
				smsEnabled = false;
			} else {
				PPLog.d("checkSMSEnabled - true");
				int phoneTypeCheck = telManager.getPhoneType();
				if (phoneTypeCheck == TelephonyManager.PHONE_TYPE_NONE) {
					PPLog.d("checkSMSEnabled - PHONE_TYPE_NONE");
					smsEnabled = false;
				} else {
					PPLog.d("checkSMSEnabled - PHONE_TYPE YES : " + phoneTypeCheck);
					smsEnabled = true;
				}
			}
		} catch (Exception e) {
			PPLog.d(e.toString());
			smsEnabled = false;
		}
		
		return smsEnabled;
	}
	
	public static void checkUnfinishedTransaction() {
		final int delayMillis = 50;
		// Posting with a 50 ms delay on PPCore's handler makes the check run after the caller
		// returns, on that handler's thread. The start callback always goes out before the
		// store-specific retry, and etcRetryUnfinishedTransaction sends the end callback when its
		// walk finishes.
		PPCore.getInstance().getHandler().postDelayed(new Runnable() {
        	@Override
        	public void run() {
        		
        		callDelegateOnRetryUnfinishedPurchaseStart();
        		
        		PPConfig.PG pg = PPCore.getInstance().getConfig().optionalConfig.pg;
        		if (pg == PPConfig.PG.GOOGLEPLAY || pg == PPConfig.PG.TSTORE || pg == PPConfig.PG.OLLEHMARKET) {
	        		if (pg == PPConfig.PG.GOOGLEPLAY) {
	        			ggRetryUnfinishedTransaction();
	        		} else if (pg == PPConfig.PG.TSTORE || pg == PPConfig.PG.OLLEHMARKET) {
	        			etcRetryUnfinishedTransaction();
	        		}
	        	} else {
	        		// 구글과 Store 외에 미처리 구매 기능 제공하지 않음
	        		callDelegateOnRetryUnfinishedPurchaseEnd();
	        	}
        	}
        }, delayMillis);
	}
	
	public static void checkUnfinishedTransactionItemCount() {
		final int delayMillis = 50;
		// Same deferred dispatch as checkUnfinishedTransaction, but the outcome is a count; for
		// stores without saved records the delegate is told 0.
		PPCore.getInstance().getHandler().postDelayed(new Runnable() {
        	@Override
        	public void run() {
        		PPConfig.PG pg = PPCore.getInstance().getConfig().optionalConfig.pg;
        		if (pg == PPConfig.PG.GOOGLEPLAY || pg == PPConfig.PG.TSTORE || pg == PPConfig.PG.OLLEHMARKET) {
	        		if (pg == PPConfig.PG.GOOGLEPLAY) {
	        			ggRetryUnfinishedTransactionCount();
	        		} else if (pg == PPConfig.PG.TSTORE || pg == PPConfig.PG.OLLEHMARKET) {
	        			etcUnfinishedTransactionCount();
	        		}
	        	} else {
	        		// 구글과 Store 외에 미처리 구매 기능 제공하지 않음
	        		callDelegateUnfinishedPurchaseItemCount(0);
	        	}
        	}
        }, delayMillis);
	}
	
	/**
     * pp-core 초기화 도중 등의 에러 상황에서 API 호출을 방지하기 위함
     *
     * @return 초기화 완료면 true, 비 초기화 상태나 로그인 필요한데 비 로그인 상태인 경우 false,
     */
	public static boolean checkValidInstance(boolean loginCheck) {
		// Only an exception from the two getters counts as not initialised. With loginCheck set, a
		// null PPImpl or a member who is not logged in also gives false.
		try {
			PPImpl.getInstanceIfValid();
			PPCore.getInstance();
		} catch (Exception e) {
			return false;
		}
		if (!loginCheck) return true;
		PPImpl pp = (PPImpl) PPImpl.getInstanceIfValid();
		return pp != null && pp.isLogin();
    }

	public static void contactInviteByPPServer(boolean isFriendInvitation, String name, String destIdList, boolean isHiddenName) {
		// The server sends this invitation rather than a local SMS; both outcomes go to the same
		// JSONManager invitation callbacks the SMS path uses.
		PPCore.getInstance().contactInvite(new ApiCallbackAdapter<ContactInvitation>() {
			@Override
			public void onSuccess(ContactInvitation result) {
				JSONManager.invokeOnSendInvitation();
			}

			@Override
			public void onError(Throwable e) {
				JSONManager.invokeOnSendInvitationFail(e);
			}
		}, isFriendInvitation, name, destIdList, isHiddenName);
	}

	public static int convertDpToPx(float dpIcon, Resources res) {
		// Density is read once and cached in dpToPxRatio. With density 2.0, 24 dp gives 48 px;
		// with 1.5, 10.3 dp gives 15.45, rounded to 15.
		if (dpToPxRatio < 0) 	dpToPxRatio = res.getDisplayMetrics().density;
		
		int pxIcon = Math.round(dpToPxRatio * dpIcon);
		PPLog.d("pplus", "dp" + dpIcon + "-> px" + pxIcon);
		return pxIcon;
	}
	
	/**
	 * The top-level keys of a reply, as convertJSONStrimg gives them; a null reply gives an empty
	 * map.
	 */
	public static Map<String, Object> convertJSONtoMap(JSONObject json) {
		return convertJSONStrimg(json == null ? null : json.toString());
	}

	public static Map<String, Object> convertJSONStrimg(String JSONBody) {
		// Only top-level keys are copied: nested objects and arrays stay JSONObject or JSONArray
		// values, and JSON null stays JSONObject.NULL. Null or empty text, or text that fails to
		// parse, yields an empty map, with the parse error only logged.
		Map<String, Object> params = new HashMap<String, Object>();
	    if (!TextUtils.isEmpty(JSONBody)) {
	        try {
	            JSONObject json = new JSONObject(JSONBody);
	            Iterator<String> it = json.keys();
	            while (it.hasNext()) {
	                String key = it.next();
	                params.put(key, json.get(key));
	            }
	        } catch (JSONException e) {
	            PPLog.e("[request]", e);
	        }
	    }
	    return params;
	}
	
	public static int convertRankToRatio(long ranking, long total) {
		// Gives a percentage of the ranking counted from the nearer end. Rank 0 means no ranking
		// and gives 1; otherwise getAbsRatio's value above 50 is mirrored to 100 minus it, and 0
		// is raised to 1. Of 10 players, rank 3 gives 30, rank 8 gives 80 then 20, and rank 10
		// gives 100, then 0, then 1. getRatioTitle uses the same 50 cut to choose top or bottom.
		int ratio = 1;
		if (ranking == 0) { // 순위타이틀이 없는경우
			ratio = 1;
		} else {
			ratio = getAbsRatio(ranking, total);
			if (ratio > 50) {
				ratio = 100 - ratio;
				if (ratio == 0) {
					ratio = 1;
				}
			}
		}
		return ratio;
	}
	
	public static String convertToGoogleOrder(String signedData, String signature) {
		// Wraps one signed purchase as {"orders":[{"signedData":…,"signature":…}]}; if building
		// the JSON fails, the empty string is returned instead.
		JSONObject orderInfo = new JSONObject();
		JSONArray signedDataLi = new JSONArray();
		JSONObject root = new JSONObject();
		String result = "";
		try {
			orderInfo.put(API_CALL_PARAM_SIGNED_DATA, signedData);
			orderInfo.put(API_CALL_PARAM_SIGNATURE, signature);
			signedDataLi.put(orderInfo);
			root.put("orders", signedDataLi);
		} catch (JSONException e) {
			return result;
		}
		result = root.toString();
		return result;
	}

	/**
     * string 오른쪽 생략 형태를 custom 하기 위함 (해당 폭 내)
     *
     * @param format 형식. ex) "반값할인[ %s ]"
     */
    public static String ellipsizeCustom(TextView tv, String format, String str) {
    	// The full text is formatted first, and breakText reports how many of its characters fit
    	// the view's inner width. If not all fit, the width of the template without %s plus the
    	// ellipsis is taken off that inner width, and only the prefix of str that fits the rest is
    	// kept, followed by the ellipsis. The view must already be measured: with a measured width
    	// of 0 no character of str fits, and only the ellipsis is kept.
    	String tmpFormat = format.replaceAll("%s", "");
    	String tmpStr = String.format(format, str);
    	
    	int limitedStrHightPosition = tmpStr.length();

    	Paint tp = tv.getPaint();
        float maxWidth = tv.getMeasuredWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        float availableWidth = tp.breakText(tmpStr, true, maxWidth, null);
        if (availableWidth < limitedStrHightPosition) {
        	float taggedStrLen = tp.measureText(ellipStr + tmpFormat);
        	float strLen = maxWidth - taggedStrLen;
        	int dd = tp.breakText(str, true, strLen, null);
        	tmpStr = String.format(format, str.substring(0, dd) + ellipStr);
        }
		return tmpStr;
    }
    
    public static void etcRetryUnfinishedTransaction() {
    	// An empty store, or no logged-in member, ends at once with the end callback; otherwise
    	// the saved records are verified one after another.
    	TreeMap<String, TreeMap<String, String>> transactionListMap = getTransactionListMap();
    	if (transactionListMap.size() == 0) {
    		callDelegateOnRetryUnfinishedPurchaseEnd();
    	} else {
    		PPLog.d("[check] data " + transactionListMap.size());
    		Member member = PPCore.getInstance().getLoginMember();
    		if (member == null) {
    			callDelegateOnRetryUnfinishedPurchaseEnd();
    		} else {
    			Set<String> ordersSet = transactionListMap.keySet();
    			Iterator<String> it = ordersSet.iterator();
    			// The iterator runs over the map read from preferences. removeTransaction rereads
    			// and rewrites the stored map, so removals during the walk never touch this map,
    			// and the iterator stays usable across the asynchronous replies.
    			iteratedVerifying(transactionListMap, it);
    		}
    	}
    }

    public static void etcUnfinishedTransactionCount() {
    	// The count comes from getValidTransactionCountByUser, which also deletes the current
    	// member's records that fail their checks.
    	TreeMap<String, TreeMap<String, String>> transactionListMap = getTransactionListMap();
    	if (transactionListMap.size() == 0) {
    		callDelegateUnfinishedPurchaseItemCount(0);
    	} else {
    		PPLog.d("[check] data " + transactionListMap.size());
    		Member member = PPCore.getInstance().getLoginMember();
    		if (member == null) {
    			callDelegateUnfinishedPurchaseItemCount(0);
    		} else {
    			callDelegateUnfinishedPurchaseItemCount(getValidTransactionCountByUser());
    		}
    	}
    }
    
    public static TreeMap<String, String> generateTransaction(Map<String, String> data) {
        // Copies the caller's entries into a TreeMap so the keys serialise in sorted order. It
        // then adds the app id, the member id and the current time in milliseconds, hashes the
        // Gson JSON together with the private entry, and stores the hash. A logged-in member is
        // required. checkHash accepts the record only while every entry stays as it was hashed.
        TreeMap<String, String> dataToSave = new TreeMap<String, String>(data);
        String appId = PPCore.getInstance().getConfig().appId + "";
        String memberId = PPCore.getInstance().getLoginMember().getMemberId() + "";
        String epochTimeStr = System.currentTimeMillis() + "";
        dataToSave.put(TOKENKEY_APP_ID, appId);
        dataToSave.put(TOKENKEY_MEMBER_ID, memberId);
        dataToSave.put(TOKENKEY_TIME_STAMP, epochTimeStr);
        dataToSave.put(TOKENKEY_PRIVATE_KEY, TOKENKEY_PRIVATE_VALUE);
        
        String jsonValueHash = getSHA1(Util.getGson().toJson(dataToSave));
        
        dataToSave.put(TOKENKEY_HASH, jsonValueHash);
        dataToSave.remove(TOKENKEY_PRIVATE_KEY);
        return dataToSave;
    }
	
    public static int getAbsRatio(long n, long total) {
    	// Percentage of n over total, rounded up, with a total of 0 treated as 1: n 1 of 3 gives
    	// 33.3, rounded to 34; n 5 with total 0 gives 500.
    	if (total == 0) total = 1;
    	return (int) Math.ceil((double) (100L * n) / total);
    }
    
    public static JSONArray getAccArrayParamsOne(JSONArray accArray, String signData, String signature) {
    	// Appends the entry to the given array, which changes the caller's array, or to a new one
    	// when it is null; a JSON failure returns null instead of a partial array.
    	JSONArray accArrayObj = null;
		try {
			accArrayObj = (accArray == null) ? new JSONArray() : accArray;
			JSONObject accObj = new JSONObject();
			accObj.put(API_CALL_PARAM_SIGNED_DATA, signData);
			accObj.put(API_CALL_PARAM_SIGNATURE, signature);
			accArrayObj.put(accObj);
		} catch (JSONException e) {
			PPLog.e("[makeWrapGoogPayParamsObject]", e);
			accArrayObj = null;
		}
		return accArrayObj;
    }
    
    private static Class getActiveGCMReceiver(Context context) {
    	// Looks for broadcast receivers of the RECEIVE action in a category named after this
    	// package, and loads the class of the first match by name. No match, or any failure,
    	// including a class not on this app's classpath, gives null; registerAlarm and cancelAlarm
    	// then do nothing.
    	try {
            Intent intent = new Intent();
            intent.setAction("com.google.android.c2dm.intent.RECEIVE");
            intent.addCategory(context.getPackageName());
            final PackageManager pm = context.getPackageManager();
            List<ResolveInfo> intentServices = pm.queryBroadcastReceivers(intent, 0);
            if (intentServices.size() > 0) {
            	return Class.forName(intentServices.get(0).activityInfo.name);
            }
        } catch (Exception e) {
        	PPLog.d(e.toString());
        }
    	return null;
    }
    
    public static String getAreaNameTxt(Resources ctx) {
		// Falls back to the localised unknown-district text when PPCore has no area name.
		String areaName = PPCore.getInstance().getAreaName();
		if (areaName == null) {
			areaName = ctx.getString(R.string.pp_district_unknown);
		}
		return areaName;
	}

	public static int[] getBigProfileImageCoord(Resources ctx) {
		// Width and height are the same pixel size, so the image box is square.
		int size = ctx.getDimensionPixelSize(R.dimen.pp_img_profile_big);
		int[] d = new int[] { size, size };
		return d;
	}

	public static BitmapDrawable getBitmapDrawable(int resid, Resources res) {
		BitmapDrawable bd = new BitmapDrawable(BitmapFactory.decodeResource(res, resid));
		return bd;
	}

	public static String getDateStr(Date date) {
		String date2 = null;
		// A null date shows the not-found string; otherwise the deprecated Date.toLocaleString
		// gives the default-locale format.
		if (date == null) {
			date2 = PPCore.getInstance().getCtx().getResources().getString(R.string.pp_not_found);
		} else {
			date2 = date.toLocaleString();
		}
		return date2;
	}

	public static String getGoogleAccounts(Context context) {
		// Returns the name of the first account of type "com.google", or the empty string when
		// there is none or the account lookup throws.
		String gmail = "";
		try {
			AccountManager am = AccountManager.get(context);
			Account[] accts = am.getAccountsByType("com.google");
			if (accts.length > 0) {
				gmail = accts[0].name;
			} else {
				PPLog.w("failed to get google account");
			}
		} catch (Exception e) {
			PPLog.e("get google account exception : " + e.toString());
		}
		return gmail;
	}

	public static String getLastPlayedTxt(Date lastPlayedDate) {
		// Null counts as today. More than 11 days of milliseconds before now shows a date.
		// Otherwise the time is compared with the start of today: from that start on is today, the
		// 24 hours before it are yesterday, and anything older counts whole days back from today's
		// start, plus one. With now a Friday afternoon and the play on Tuesday at 10:00, today's
		// start is 2 days 14 hours later, so 2 + 1 gives "3 days ago". Results of 11 or more also
		// fall back to the date.
		Resources res = PPCore.getInstance().getCtx().getResources();
		if (lastPlayedDate == null) {
			return res.getString(R.string.pp_lastplay_today);
		}
		String ret = null;
		Calendar tar = Calendar.getInstance();

		long earliestTargetTime = lastPlayedDate.getTime();

		if (tar.getTimeInMillis() - earliestTargetTime > (elevenDayInMilliSeconds)) {
			// 11일 초과 - 날짜 표기
			ret = DateFormat.format(res.getString(R.string.pp_message_format_date), lastPlayedDate).toString();
		} else {
			tar.set(Calendar.HOUR_OF_DAY, 0);
			tar.set(Calendar.MINUTE, 0);
			tar.set(Calendar.SECOND, 0);

			long earliestTime = tar.getTimeInMillis();

			if (earliestTargetTime >= earliestTime) {
				// 오늘
				ret = res.getString(R.string.pp_lastplay_today);
			} else if (earliestTargetTime >= earliestTime - oneDayInMilliSeconds) {
				// 어제
				ret = res.getString(R.string.pp_lastplay_yesterday);
			} else {
				int dayLimit = (int) ((((earliestTime - earliestTargetTime)) / oneDayInMilliSeconds) + 1);
				if (dayLimit >= 11) {
					ret = DateFormat.format(res.getString(R.string.pp_message_format_date), lastPlayedDate).toString();
				} else {
					// 2일~10일 전
					ret = res.getString(R.string.pp_lastplay_ndaysago, dayLimit);
				}
			}
		}
		return ret;
	}

	private static int getListViewRowHeight(View listItem) {
		// Gives a row that has no layout parameters full-width parameters at its current height
		// (WRAP_CONTENT if negative), then measures it with no size limit and returns the measured
		// height.
		ViewGroup.LayoutParams params = listItem.getLayoutParams();
		if (params == null) {
			int vh = listItem.getHeight();
			if (0 > vh) {
				vh = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			params = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, vh);
			listItem.setLayoutParams(params);
		}
		listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return listItem.getMeasuredHeight();
	}

	public static ArrayList<String> getLocalEmailAccounts(Context context) {
		// Keeps every account name that checkEmail accepts; if the account lookup throws, the
		// names gathered so far are returned.
		ArrayList<String> lis = new ArrayList<String>();
		try {
			AccountManager am = AccountManager.get(context);
			for (Account ac : am.getAccounts()) {
				if (checkEmail(ac.name)) {
					lis.add(ac.name);
				}
			}
		} catch (Exception e) {
			PPLog.e("pplus", "get google account exception : " + e.toString());
		}
		return lis;
	}

	public static Boolean getLocalPushAllow() {
		// Three states: null when no choice was ever saved or it was removed, otherwise the stored
		// text parsed, which is true only for "true" in any letter case.
		Context ctx = PPCore.getInstance().getCtx();
		String flag = getPref(ctx, "isPushAllow");
		if (flag == null) {
			return null;
		} else {
			return Boolean.valueOf(flag);
		}
	}

    public static String getLoginErrorString(Context ctx, ApiFailException e) {
        // Maps a server result code to its localised message. The first matching code wins, and
        // any code not listed gives null, so callers need their own fallback.
        String errorMsg = null;
        if (e.resultCode.equals(ErrorCode.API_ERR_AUTH_ACCESS_TOKEN.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_auto_login_auth_member);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_AUTH_REGISTER_REQUIRE.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_auth_register_require);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_AUTH_MEMBER.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_auth_member);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_DUP_EMAIL.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_dup_email);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_INVALID_NICKNAME.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_invalid_nickname);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_SLEEP_ACCOUNT.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_sleep_account);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_UNREGISTER_ACCOUNT.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_unregister_account);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_SUSPENDED_ACCOUNT.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_suspended_account);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_EXTRA_PASSWORD_ACCOUNT.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_extra_password_account);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_FRAUD_CHILD_ACCOUNT.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_fraud_child_account);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_FRAUD_ACCOUNT.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_fraud_account);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_BLOCK_GAME_ACCOUNT.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_block_game_account);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_RESTRICTED_EMAIL.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_restricted_userid);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_ILLEGAL_EMAIL.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_illegal_email);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_ILLEGAL_EMAIL_MIN.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_illegal_email_min);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_ILLEGAL_EMAIL_MAX.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_illegal_email_max);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_ILLEGAL_PASSWORD.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_illegal_password);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_ILLEGAL_PASSWORD_MIN.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_illegal_password_min);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_ILLEGAL_PASSWORD_MAX.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_illegal_password_max);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_ILLEGAL_PASSWORD_NSEQUENCE.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_illegal_password_nsequence);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_ILLEGAL_PASSWORD_NREPEAT.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_illegal_password_nrepeat);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_ILLEGAL_NICKNAME.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_illegal_nickname);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_ILLEGAL_NICKNAME_MIN.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_illegal_nickname_min);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_ILLEGAL_NICKNAME_MAX.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_illegal_nickname_max);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_ILLEGAL_NICKNAME_NNUM.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_illegal_nickname_nnum);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_ILLEGAL_NICKNAME_NNUMREPEAT.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_illegal_nickname_nnumrepeat);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_REQ_ILLEGAL_NICKNAME_NCONSONANT_VOWEL.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_illegal_nickname_nsonsonant_vowel);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_NICKNAME_CHANGE_EXCEEDED.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_nickname_change_exceeded);
        } else if (e.resultCode.equals(ErrorCode.API_ERR_WRONG_PASSWORD_COUNT_EXCEEDED.code)) {
            errorMsg = ctx.getString(R.string.pp_pmang_error_msg_wrong_password_count_exceeded);
        }
        return errorMsg;
    }

	public static String getMemberApproveCertInfo() {
		// Null when nothing was stored under the certification key.
		Context ctx = PPCore.getInstance().getCtx();
		String info = getPref(ctx, KEY_SHARED_CERTIFICATION_INFO);
		if (info == null) {
			return null;
		}
		return info;
	}
	
	/** The payload handed back for a mobile game auth result: the command and its result code. */
	public static JSONObject getPayloadInfoForMobileGameAuth(String command, JSONObject payloadInfo, int resultCode) {
		// A non-null payloadInfo is written into and returned, so the caller's object changes and
		// any earlier command or result_code is replaced.
		JSONObject info = payloadInfo != null ? payloadInfo : new JSONObject();
		try {
			info.put("command", command);
			info.put("result_code", resultCode);
		} catch (JSONException e) {
			PPLog.e("[request]", e);
		}
		return info;
	}

	public static int getPPQuantity(long inventory) {
		// An inventory of 0 is treated as a quantity of 1; other values are narrowed to int, so 5
		// gives 5 and values beyond the int range wrap.
		int quantity;
		if (inventory == 0)
			quantity = 1;
		else
			quantity = (int) inventory;
		return quantity;
	}

	private static String getPref(Context context, String name) {
		// Null when the key was never written; every preference read in this class goes through
		// here.
		SharedPreferences pref = getSharedPref(context);
		return pref.getString(name, null);
	}

	public static void getProfile(final String title, final PPCallback callback) {
        // The title picks the source. Nickname and area come from server calls serialised with
        // Gson; gender is wrapped as {"gender":"…"}, or {"gender":null} when missing; image uses
        // the logged-in member's URL, empty when nobody is logged in. Any other title does
        // nothing, so the callback is never called.
        if (title.equals("nickname")) {
            PPCore.getInstance().getProfileNickname(new ApiCallbackAdapter<HashMap<String, String>>() {

                @Override
                public void onSuccess(HashMap<String, String> result) {
                    String nickname = Util.getGson().toJson(result);
                    JSONManager.invokeOnProfile(title, nickname, callback);
                }

                @Override
                public void onError(Throwable e) {
                    JSONManager.invokeOnProfileFail(title, false, e, callback);
                }
            });
        } else if (title.equals("gender")) {
            PPCore.getInstance().getProfileGender(new ApiCallbackAdapter<HashMap<String, String>>() {

                @Override
                public void onSuccess(HashMap<String, String> result) {
                    String gender = result.get("gender");
                    if (gender != null) {
                        gender = "\"" + gender + "\"";
                    }
                    JSONManager.invokeOnProfile(title, "{\"gender\":" + gender + "}", callback);
                }

                @Override
                public void onError(Throwable e) {
                    JSONManager.invokeOnProfileFail(title, false, e, callback);
                }
            });
        } else if (title.equals("image")) {
            String imgUrl = "";
            if (PPCore.getInstance().getLoginMember() != null) {
                imgUrl = PPCore.getInstance().getLoginMember().getProfileImgUrl();
            }
            final String profileImgRet = imgUrl;

            // Posting to the main looper after 100 ms makes the image answer arrive later, like
            // the server-backed titles, instead of during this call.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONManager.invokeOnProfile(title, "{\"profile_img_url\":\"" + profileImgRet + "\"}", callback);
                }
            }, 100);
        } else if (title.equals("area")) {
            PPCore.getInstance().getProfileArea(new ApiCallbackAdapter<MyArea>() {

                @Override
                public void onSuccess(MyArea result) {
                    String areaStr = Util.getGson().toJson(result);
                    JSONManager.invokeOnProfile(title, areaStr, callback);
                }

                @Override
                public void onError(Throwable e) {
                    JSONManager.invokeOnProfileFail(title, false, e, callback);
                }
            });
        }
    }
	
	public static void getProfileAll(final PPCallback callback) {
        // Sends the whole profile, serialised by Gson, or the failure to the callback.
        PPCore.getInstance().getProfileAll(new ApiCallbackAdapter<ProfileAll>() {

            @Override
            public void onSuccess(ProfileAll result) {
                String jsonRet = Util.getGson().toJson(result);
                JSONManager.invokeOnProfileAll(jsonRet, callback);
            }

            @Override
            public void onError(Throwable e) {
                JSONManager.invokeOnProfileAllFail(e, callback);
            }
        });
    }

	public static String getPromotionBannerPayload() {
        Context ctx = PPCore.getInstance().getCtx();
        // Null when no payload was ever stored.
        String data = getPref(ctx, KEY_SHARED_BANNER_PAYLOAD);
        return data;
    }

	public static String getRatioTitle(long ranking, long totalSize, Resources ctx) {
		// Rank 0 gives the no-ranking text. Otherwise a percentage of 50 or less is top and above
		// 50 is bottom, so 5 of 10 is top and 6 of 10 is bottom.
		String wordDesc = null;
		if (ranking == 0) { // 순위타이틀이 없는경우
			wordDesc = ctx.getString(R.string.pp_rank_not_exist_compare);
		} else {
			int ratio = getAbsRatio(ranking, totalSize);
			if (ratio <= 50) {
				wordDesc = ctx.getString(R.string.pp_position_top);
			} else {
				wordDesc = ctx.getString(R.string.pp_position_bottom);
			}
		}
		return wordDesc;
	}

	public static String getResourceSafely(Resources res, int resourceId) {
		// Falls back to the resource's entry name when the string is not found for the current
		// configuration, so something readable still shows.
		try {
			return res.getString(resourceId);
		} catch (Resources.NotFoundException e) {
			return res.getResourceEntryName(resourceId);
		}

	}
	
	private static String getSHA1(String str) {
		// Hashes the string's bytes in the platform default charset and returns hex text, or null
		// when SHA1 is unavailable. Equal input always gives equal text, which checkHash depends
		// on.
		String hashString = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA1");
			byte[] result = digest.digest(str.getBytes());
			
			// hex string, left padded with zeros
	        BigInteger bigInt = new BigInteger(1, result);
	        // A BigInteger of signum 1 reads the digest as positive, so the hex has no minus sign,
	        // but toString drops leading zero digits, which the loop puts back.
	        hashString = bigInt.toString(16);
	        while(hashString.length() < 32 ){
	          hashString = "0"+hashString;
	        }
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		

        return hashString;
    }

	private static SharedPreferences getSharedPref(Context context) {
		// Every value in this class lives in this one private preference file.
		SharedPreferences pref = context.getSharedPreferences(KEY_SHARED_PREF, Context.MODE_PRIVATE);
		return pref;
	}

	public static String getString(Resources res, AttributeSet attrs, String stringKey) {
		// The value is null when the attribute is absent from attrs.
		String contentString;
		int contentResId = attrs.getAttributeResourceValue(ANDROID_SCHEMA, stringKey, -1);
		if (contentResId == -1) {
			// resource id 없음 - 속성 값을 그대로 사용
			contentString = attrs.getAttributeValue(ANDROID_SCHEMA, stringKey);
		} else {
			// string 속성은 있으나 string.xml에서 값을 읽어와야 함. - resource id 처리
			try {
				contentString = res.getString(contentResId);
			} catch (Resources.NotFoundException e) {
				contentString = res.getResourceEntryName(contentResId);
				PPLog.d("pplus", "resource not found. need localization?" + contentString);
			}
		}
		return contentString;
	}
	
	/**
	 * Counts days as the day of the year plus 365 times the year, in the default time zone, so day
	 * 40 of year Y gives 40 + 365·Y; the numbers are only compared with each other, for banner
	 * hide days.
	 */
	@SuppressLint("SimpleDateFormat")
	public static long getTotalDays() {
		long total;
		long ret = System.currentTimeMillis();
		Date now = new Date(ret);
		SimpleDateFormat df = new SimpleDateFormat("D");
		String s = df.format(now);
		long day = Long.parseLong(s);
		SimpleDateFormat dfYear = new SimpleDateFormat("yyyy");
		String sYear = dfYear.format(now);
		long yearAdd = 365 * Long.parseLong(sYear);
		total = day + yearAdd;
		return total;
	}

	public static TreeMap<String, TreeMap<String, String>> getTransactionListMap() {
		TreeMap<String, TreeMap<String, String>> temp = null;
		
		// The key depends on the configured store; see sharedPreferenceName.
		String SHARED_PREFERENCE = sharedPreferenceName();
		
		Context ctx = PPCore.getInstance().getCtx();

		String listStr = getPref(ctx, SHARED_PREFERENCE);
		
		// Missing text, or text under 10 characters such as "{}", is read as no records without
		// parsing.
		if (listStr == null || (listStr.length() < 10)) {
			temp = new TreeMap<String, TreeMap<String, String>>();
		} else {
			temp = Util.getGson().fromJson(listStr, 
					new TypeToken<TreeMap<String, TreeMap<String, String>>>() {}.getType());

			// A parse that gives nothing resets the stored text to "{}". Each call returns a new
			// map, so changes to it persist only through saveTransaction or removeTransaction.
			if (temp == null || temp.size() == 0) {
				PPLog.d("pplus","[check] data is null or size is 0");
				setPref(ctx, SHARED_PREFERENCE, "{}");
				temp = new TreeMap<String, TreeMap<String, String>>();
			}
		}
		return temp;
	}

	public static TreeMap<String, String> getTransactionMap(String transactionId) {
		TreeMap<String, TreeMap<String, String>> txMapList = getTransactionListMap();
		TreeMap<String, String> temp = txMapList.get(transactionId);
		// An empty record is deleted from storage and reported as absent, so callers see null in
		// both cases.
		if (temp != null && temp.size() == 0) {
			removeTransaction(transactionId);
			temp = null;
		}
		return temp;

	}
	
	public static int getValidTransactionCountByUser() {
		TreeMap<String, TreeMap<String, String>> transactionListMap = getTransactionListMap();
		// Counts records of the current app and member whose key equals their stored tid and whose
		// hash checks. That member's records failing either check are deleted from storage, and
		// records of other apps or members are neither counted nor deleted. No records, or no
		// logged-in member, gives 0.
		if (transactionListMap.size() != 0) {
			Member member = PPCore.getInstance().getLoginMember();
			if (member != null) {
				String appId = PPCore.getInstance().getConfig().appId + "";
				String memberId = member.getMemberId() + "";
		    	Set<String> ordersSet = transactionListMap.keySet();
		    	Iterator<String> it = ordersSet.iterator();

		    	int billedGoodsCount = 0;
				while (it.hasNext()) {
					String transactionId = it.next();

					TreeMap<String, String> tempOne = transactionListMap.get(transactionId);
					String savedAppId = tempOne.get(Utility.TOKENKEY_APP_ID);
					String savedMemberId = tempOne.get(Utility.TOKENKEY_MEMBER_ID);
					String savedTransactionId = tempOne.get(Utility.TOKENKEY_TID);
					
					// only transactions of the current app and member are checked
					if (appId.equals(savedAppId) && memberId.equals(savedMemberId)) {
						if (transactionId.equals(savedTransactionId) && checkHash(tempOne)) {
		        			billedGoodsCount++;
		        		} else {
		        			removeTransaction(transactionId);
		        		}
					}
				}
				return billedGoodsCount;
			}
		}
		return 0;
	}
	
	/**
	 * google play 구매 처리를 완료했음을 알리기 위해 GoogleplayUtil.finishPurchase를 호출함
	 */
	public static void ggFinishPurchase(String purchaseData) {
		String classFullName = "com.brareno.ui.internal.GoogleplayUtil";
		// The class is looked up by name, so this code builds and runs without it; when it can't
		// be loaded or the call fails, the error is only logged and nothing is rethrown.
		try {
			Class cls = Class.forName(classFullName);
			java.lang.reflect.Method met = cls.getMethod("finishPurchase", new Class[] { String.class });
			met.invoke(null, new Object[] { purchaseData });
		} catch (Exception e) {
			Log.e("pplus", "Failed to load pp_googlePayment.jar file. Do you include this file to the project classpath?");
			Log.e("pplus", "Exception:" + e);
		}
	}
	
	public static void ggRetryUnfinishedTransaction() {
		// When the class is missing, only the log is written, so no delegate callback follows from
		// this path.
		String classFullName = "com.brareno.ui.internal.GoogleplayUtil";
		try {
			Class cls = Class.forName(classFullName);
			java.lang.reflect.Method met = cls.getMethod("retryUnfinishedTransaction", new Class[] { });
			met.invoke(null, new Object[] { });
		} catch (Exception e) {
			Log.e("pplus", "Failed to load pp_googlePayment.jar file. Do you include this file to the project classpath?");
			Log.e("pplus", "Exception:" + e);
		}
	}
	

	public static void ggRetryUnfinishedTransactionCount() {
		// Same reflective call for the count; a missing class leaves the delegate without a count.
		String classFullName = "com.brareno.ui.internal.GoogleplayUtil";
		try {
			Class cls = Class.forName(classFullName);
			java.lang.reflect.Method met = cls.getMethod("unfinishedTransactionCount", new Class[] { });
			met.invoke(null, new Object[] { });
		} catch (Exception e) {
			Log.e("pplus", "Failed to load pp_googlePayment.jar file. Do you include this file to the project classpath?");
			Log.e("pplus", "Exception:" + e);
		}
	}

	public static void initPromotionBannerUserSet(Context context) {
        // Drops entries whose last hidden day is more than 30 days before today, then writes the
        // map back: with today 800, an entry of 769 goes and 770 stays.
        Map<Long, Long> map = loadPromotionBannerUserSet(context);
        long timeSub = getTotalDays() - 30;
        ArrayList<Long> list = new ArrayList<Long>();
        for (Long banId : map.keySet()) {
            Long whenLong = map.get(banId);
            if (whenLong < timeSub) {
                list.add(banId);
            }
        }
        for (Long key : list) {
            map.remove(key);
        }
        setPref(context, KEY_SHARED_BANNER_TODAY_HIDE, Util.getGson().toJson(map));
    }

	public static boolean isAgreeAllEula() {
		boolean ret = true;

		Context ctx = PPCore.getInstance().getCtx();

		// Only the mobile service and privacy flags are read; the publisher flag is not part of
		// this check. Both must be exactly "true".
		String agreeMobileService = getPref(ctx, KEY_SHARED_IS_AGREE_MOBILE_SERVICE_POLICY);
		String agreePrivacy = getPref(ctx, KEY_SHARED_IS_AGREE_PRIVACY_POLICY);

		// 1. Checks existing...
		if (agreeMobileService == null || agreePrivacy == null) {
			ret = false;
		} else {
			// 2. Checks value is "true"
			if (agreeMobileService.equals("true") && agreePrivacy.equals("true")) {
			} else {
				ret = false;
			}
		}
		if (!ret) {
			PPLog.d("pplus", "not exist agree eula ..., isMobileSvc:" + agreeMobileService + ", isPrivacy:" + agreePrivacy);
		}
		return ret;
	}

	public static boolean isAgreeMobileServiceEula() {
		// An absent flag, or any text other than "true", gives false; the two methods below read
		// their flags the same way.
		boolean ret = false;
		Context ctx = PPCore.getInstance().getCtx();
		String isAgree = getPref(ctx, KEY_SHARED_IS_AGREE_MOBILE_SERVICE_POLICY);
		if (isAgree == null) {
			return false;
		} else if (isAgree.equals("true")) {
			ret = true;
		}
		return ret;
	}

	public static boolean isAgreePrivacyEula() {
		boolean ret = false;
		Context ctx = PPCore.getInstance().getCtx();
		String isAgree = getPref(ctx, KEY_SHARED_IS_AGREE_PRIVACY_POLICY);
		if (isAgree == null) {
			return false;
		} else if (isAgree.equals("true")) {
			ret = true;
		}
		return ret;
	}

	public static boolean isAgreePublisherEula() {
		boolean ret = false;
		Context ctx = PPCore.getInstance().getCtx();
		String isAgree = getPref(ctx, KEY_SHARED_IS_AGREE_PUBLISHER_POLICY);
		if (isAgree == null) {
			return false;
		} else if (isAgree.equals("true")) {
			ret = true;
		}
		return ret;
	}
	
    public static boolean isDeviceUsed() {
        // Only the text "true" counts; unsetDeviceUsed writes the empty string, which reads as
        // false.
        boolean ret = true;

        Context ctx = PPCore.getInstance().getCtx();

        String isDeviceUsed = getPref(ctx, KEY_SHARED_IS_DEVICE_USED);

        // 1. Checks existing...
        if (isDeviceUsed == null) {
            ret = false;
        } else {
            // 2. Checks value is "true"
            if (isDeviceUsed.equals("true")) {
                ret = true;
            } else {
                ret = false;
            }
        }
        if (!ret) {
            PPLog.d("pplus", "not exist used flag...");
        }
        return ret;
    }

	public static boolean isDomesticIP() {
		try {
			// Reads the fourth '|'-separated field of the access token as a locale code. A code of
			// length 2 or 3 counts as domestic only when it ends in "KR", so "x|x|x|US" gives
			// false and "x|x|x|KR" true. A field of another length, a token with fewer fields, or
			// a missing token gives true.
			String accessToken = PPCore.getInstance().getAccessToken();
			String[] arrToken = accessToken.split("\\|");

			String locale = arrToken[3];
			return (locale.length() < 2 || locale.length() > 3 || locale.endsWith("KR"));
		} catch (Throwable t) {
		}

		return true;
	}

	public static boolean isEmailAddress(String email) {
		if (email.matches("^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isEnableLocalInvitation(Activity activity, String deviceId) {
		// Returns false whatever the arguments.
		return false;
	}

	/**
	 * 한국어 체크 - 한국어면 true를, 한국어 외면 false를 리턴
	 */
	public static boolean isEmptyString(String str) {
		// Whitespace-only text counts as not empty.
		return str == null || str.length() == 0;
	}

	public static boolean isKoreanLocale() {
		// Compares only the default locale's language code, ignoring the country.
		return Locale.getDefault().getLanguage().equals(Locale.KOREAN.getLanguage()) ? true : false;
	}
	
    static void iteratedVerifying(
    		final Map<String, TreeMap<String, String>> transactionListMap, 
    		final Iterator<String> it) {
    	// One step of the asynchronous walk: the next key goes to verifyingFromSavedTransaction,
    	// which calls back here after each server reply or skipped record. When no keys remain,
    	// the end callback is sent.
    	if (it.hasNext()) {
        	String transactionId = it.next();
        	verifyingFromSavedTransaction(transactionListMap, it, transactionId);
        } else {
    		callDelegateOnRetryUnfinishedPurchaseEnd();
    	}
    }
    
	@SuppressLint("UseSparseArrays")
    public static Map<Integer, AlarmSavedData> loadAlarmData(Context context) {
        // Alarm id to saved record, or an empty map when nothing is stored. Each call parses anew,
        // so changes persist only through saveAlarmData or removeAlarmData.
        String dataStr = getPref(context, KEY_SHARED_ALARM);
        Map<Integer, AlarmSavedData> data = null;
        if (dataStr == null) {
            data = new HashMap<Integer, AlarmSavedData>();
        } else {
            data = Util.getGson().fromJson(dataStr, new TypeToken<HashMap<Integer, AlarmSavedData>>() {}.getType());
        }
        return data;
    }
	
    public static BitmapDrawable loadImgToAsset(Context ctx, String fileName) {
        AssetManager assetManager = ctx.getAssets();

        InputStream istr = null;
        try {
            // A missing asset gives null; otherwise the stream is closed once the bitmap is
            // decoded.
            istr = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(istr));
        Util.closeQuietly(istr);
        return drawable;
    }
    
    public static Map<Long, Long> loadPromotionBannerUserSet(Context context) {
        // Banner id to the last day number (getTotalDays scale) on which the banner stays hidden;
        // empty when nothing is stored.
        String dataStr = getPref(context, KEY_SHARED_BANNER_TODAY_HIDE);
        Map<Long, Long> data = null;
        if (dataStr == null) {
            data = new HashMap<Long, Long>();
        } else {
            data = Util.getGson().fromJson(dataStr, new TypeToken<HashMap<Long, Long>>() {}.getType());
        }
        return data;
    }
	
	/** A one-button alert; the button runs the listener. */
	public static Dialog makeAlertDiag(Activity activity, String message, String buttonText,
			DialogInterface.OnClickListener listener) {
		// Not cancelable, so the back key and outside touches don't dismiss it; the dialog is
		// created but not shown.
		return new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
				.setPositiveButton(buttonText, listener).create();
	}

	public static void logout(final PPCallback callback) {
		// While the LOGOUT slot is in use, a second call returns at once, and its callback is
		// neither stored nor called.
		if (CallbackManager.inUse(CallbackManager.LOGOUT)) {
			return;
		}
		CallbackManager.put(CallbackManager.LOGOUT, callback);
		// The next login of this device then asks for an account instead of resuming one.
		PPCore.getInstance().setIntentionalLogout(true);
		PPCore.getInstance().logout(new ApiCallbackAdapter<Boolean>() {
			@Override
			public void onSuccess(Boolean result) {
				JSONManager.invokeOnLogout();
			}

			@Override
			public void onError(Throwable e) {
				JSONManager.invokeOnLogoutFail(e);
			}
		});
	}

	public static void popupCampaign(ArrayList<String> arr) {
        Context ctx = PPCore.getInstance().getCtx();
        
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity;
        // SINGLE_TOP reuses the campaign screen if it is already on top.
        Intent in = new Intent(ctx, PPCampaign.class);
        in.putStringArrayListExtra("BUNDLE_KEY_CAMPAIGN_URL", arr);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(in);
    }

	/**
     * GCM 리시버로 전달될 로컬 알람을 등록하고 저장함
     */
    public static void registerAlarm(int alarmId, long time, String message) {
        // time is a delay in milliseconds from now, not a clock time. The alarm uses RTC, so it
        // does not wake a sleeping device, and request code alarmId with FLAG_CANCEL_CURRENT
        // replaces an earlier alarm of the same id. With time 60000 it fires about a minute later,
        // and the saved fire time is now + 60000, which reviveAlarm reads back. Without a
        // receiver, nothing is set or saved.
        Context context = PPCore.getInstance().getCtx();
        
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Class clazz = getActiveGCMReceiver(context);
        if (clazz != null) {
	        final Intent intent = new Intent(context, clazz);
	        intent.setAction("com.brareno.google.android.gcm.action_alarm");
	        intent.putExtra("message", message);
	        PendingIntent pIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	        
	        long nowTime = System.currentTimeMillis();
	        alarmManager.set(AlarmManager.RTC, nowTime + time, pIntent);
	        PPLog.d("registerAlarm:" + time + ", " + clazz.getName());
	        saveAlarmData(context, alarmId, time, nowTime + time, message);
        }
    }

    public static void removeAlarmData(Context context, int id) {
        // Reloads, removes and rewrites; an unknown id rewrites the map unchanged.
        Map<Integer, AlarmSavedData> map = loadAlarmData(context);
        map.remove(id);
        setPref(context, KEY_SHARED_ALARM, Util.getGson().toJson(map));
    }

    public static void removeLocalPushAllow() {
		// Removing the key makes getLocalPushAllow return null again.
		Context ctx = PPCore.getInstance().getCtx();
		SharedPreferences preferences = getSharedPref(ctx);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("isPushAllow");
		editor.commit();
	}

	public static void removeMemberApproveCertInfo() {
		Context ctx = PPCore.getInstance().getCtx();
		SharedPreferences preferences = getSharedPref(ctx);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(KEY_SHARED_CERTIFICATION_INFO);
		editor.commit();
	}

	public static void removeTransaction(String txId) {
		// Works on a fresh copy from storage, so maps callers already hold still contain the
		// removed record.
		PPLog.i("pplus", "removeTransaction!");
        TreeMap<String, TreeMap<String, String>> txMapList = getTransactionListMap();
        txMapList.remove(txId);
        String transactionListStr = Util.getGson().toJson(txMapList);
        
        String SHARED_PREFERENCE = sharedPreferenceName();
        Context ctx = PPCore.getInstance().getCtx();
        setPref(ctx, SHARED_PREFERENCE, transactionListStr);
	}

	/**
     * 저장된 알람 중 아직 유효한 것은 다시 등록하고 나머지는 삭제함
     */
    public static void reviveAlarm() {
        // Alarms firing more than a minute from now are set again with their remaining delay, so
        // 90 seconds left gives 90000; those within a minute, or already past, are deleted.
        // registerAlarm saves each one again under the same id.
        PPLog.d("reviveAlarm");
        Context context = PPCore.getInstance().getCtx();
        if (context == null) return;
        
        long now = System.currentTimeMillis();
        Map<Integer, AlarmSavedData> map = loadAlarmData(context);
        // The loop runs over one loaded map while removeAlarmData and registerAlarm reload and
        // rewrite storage, so changes made during the loop never alter the map being iterated.
        for (Integer integer : map.keySet()) {
            AlarmSavedData saved = map.get(integer);
            if (now < saved.getAliveTime() - 1000 * 60) {
                registerAlarm(saved.getAlarmId(), saved.getAliveTime() - now, saved.getJsonMessage());
                PPLog.d("resetAlarm " + integer + " : " + (saved.getAliveTime() - now));
            } else {
                removeAlarmData(context, integer);
            }
        }
    }

    public static void saveAlarmData(Context context, int id, long time, long atTime, String message) {
        // Replaces any earlier record with the same id.
        Map<Integer, AlarmSavedData> map = loadAlarmData(context);
        map.put(id, new AlarmSavedData(id, time, atTime, message));
        setPref(context, KEY_SHARED_ALARM, Util.getGson().toJson(map));
    }

    public static void saveLocalPushAllow(Boolean isPushAllow) {
		Context ctx = PPCore.getInstance().getCtx();
		// Stored as "true" or "false", which getLocalPushAllow parses back.
		setPref(ctx, "isPushAllow", isPushAllow.toString());
	}

	public static void savePromotionBannerUserSet(Context context, long id, long when) {
        // when is the last day number on which the banner stays hidden, compared against
        // getTotalDays by canPopupBanner.
        Map<Long, Long> set = loadPromotionBannerUserSet(context);
        set.put(id, when);
        setPref(context, KEY_SHARED_BANNER_TODAY_HIDE, Util.getGson().toJson(set));
    }
	
	/**
	 * Hides the banner at idx for its hide days, today included: canPopupBanner shows it again on
	 * the day after the stored one.
	 */
	public static void setPromotionBannerUserSet(List<com.brareno.core.model.AppBanner> banners, int idx) {
		// A null list or an out-of-range index is ignored.
		if (banners == null || idx < 0 || idx >= banners.size()) return;
		com.brareno.core.model.AppBanner banner = banners.get(idx);
		savePromotionBannerUserSet(PPCore.getInstance().getCtx(), banner.getAppBannerId(),
				getTotalDays() + banner.getHideDays() - 1);
	}

	public static void saveTransaction(String transactionId, TreeMap<String, String> txMap) {
		// A record with the same id is replaced, and the whole map is rewritten to storage.
		PPLog.i("saveTransaction!");
        TreeMap<String, TreeMap<String, String>> transactionListMap = getTransactionListMap();
        transactionListMap.put(transactionId, txMap);
        String transactionListStr = Util.getGson().toJson(transactionListMap);  
        
        String SHARED_PREFERENCE = sharedPreferenceName();
        Context ctx = PPCore.getInstance().getCtx();
        setPref(ctx, SHARED_PREFERENCE, transactionListStr);
	}
	
	public static void sendInvitation(final Activity activity, final String phoneNumber, final String snsUserSrl, final String rewardId, final boolean isReview) {
        // The message text comes from the server first; SmsInvitationCallback then sends it by
        // local SMS and reports the outcome.
        PPCore.getInstance().getContactInvitationMessage(true, isReview, new Utility$SmsInvitationCallback(activity, snsUserSrl, rewardId, isReview, phoneNumber));
	}
	
	public static void setAgreeAllPolicy(boolean stage) {
		// Sets all three flags; setAgreePolicyMobilePrivacy sets only the two that isAgreeAllEula
		// reads.
		Context ctx = PPCore.getInstance().getCtx();

		setPref(ctx, KEY_SHARED_IS_AGREE_MOBILE_SERVICE_POLICY, String.valueOf(stage));
		setPref(ctx, KEY_SHARED_IS_AGREE_PRIVACY_POLICY, String.valueOf(stage));
		setPref(ctx, KEY_SHARED_IS_AGREE_PUBLISHER_POLICY, String.valueOf(stage));
	}

	public static void setAgreeMobileServicePolicy(boolean stage) {
		Context ctx = PPCore.getInstance().getCtx();
		setPref(ctx, KEY_SHARED_IS_AGREE_MOBILE_SERVICE_POLICY, String.valueOf(stage));
	}

	public static void setAgreePolicyMobilePrivacy(boolean stage) {
		Context ctx = PPCore.getInstance().getCtx();

		setPref(ctx, KEY_SHARED_IS_AGREE_MOBILE_SERVICE_POLICY, String.valueOf(stage));
		setPref(ctx, KEY_SHARED_IS_AGREE_PRIVACY_POLICY, String.valueOf(stage));
	}

	public static void setAgreePrivacyPolicy(boolean stage) {
		Context ctx = PPCore.getInstance().getCtx();
		setPref(ctx, KEY_SHARED_IS_AGREE_PRIVACY_POLICY, String.valueOf(stage));
	}

	public static void setAgreePublisherPolicy(boolean stage) {
		Context ctx = PPCore.getInstance().getCtx();
		setPref(ctx, KEY_SHARED_IS_AGREE_PUBLISHER_POLICY, String.valueOf(stage));
	}
	
	public static void setDeviceUsed(boolean stage) {
        Context ctx = PPCore.getInstance().getCtx();
        setPref(ctx, KEY_SHARED_IS_DEVICE_USED, String.valueOf(stage));
    }


	/**
	 * 특정 View의 모든 TextView Typeface를 변경.
	 */
	public static void setGlobalFont(View view) {
		// Only children of a ViewGroup are changed, depth first; a TextView passed in directly
		// keeps its typeface.
		if (view != null) {
			if (view instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) view;
				int vgCnt = vg.getChildCount();
				for (int i = 0; i < vgCnt; i++) {
					View v = vg.getChildAt(i);
					if (v instanceof TextView) {
						((TextView) v).setTypeface(PP_DEFAULT_FONT);
					}
					setGlobalFont(v);
				}
			}
		} else {
			PPLog.e("pplus", "setGlobalFont - This is null  ");
		}
	}

	public static void setListViewHeightBasedOnChildren(ListView listView, boolean measureChild) {
		// A null adapter leaves the height untouched. With measureChild, the header height is row
		// 0's height times the header count, every other row takes the height of the first
		// non-header row, and dividers are counted between all rows: 2 headers of 40, 5 rows in
		// all of 60 and a 1 px divider give 80 + 3×60 + 4 = 264. Otherwise every row is measured.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			if (measureChild) {
				// rows are assumed to share the height of the first non-header row
				int headerItem = listView.getHeaderViewsCount();
				int measuredNum = listAdapter.getCount() - headerItem;
				int headerHeight = 0;
				if (listView.getHeaderViewsCount() > 0) {
					headerHeight = getListViewRowHeight(listAdapter.getView(0, null, listView)) * listView.getHeaderViewsCount();
				}
				totalHeight = headerHeight + getListViewRowHeight(listAdapter.getView(headerItem, null, listView))
						* measuredNum + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			} else {
				for (int i = 0; i < listAdapter.getCount(); i++) {
					View listItem = listAdapter.getView(i, null, listView);
					totalHeight += getListViewRowHeight(listItem);
				}
				totalHeight = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight;
			listView.setLayoutParams(params);
			listView.requestLayout();
		}
	}
	
	public static void setMemberApproveCertInfo(String data) {
		Context ctx = PPCore.getInstance().getCtx();
		setPref(ctx, KEY_SHARED_CERTIFICATION_INFO, data);
	}

	private static void setPref(Context context, String name, String value) {
		// commit writes to disk synchronously on the calling thread before returning.
		SharedPreferences pref = getSharedPref(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(name, value);
		editor.commit();
	}

	public static void setPromotionBannerPayload(String paymentData) {
        Context ctx = PPCore.getInstance().getCtx();
        setPref(ctx, KEY_SHARED_BANNER_PAYLOAD, paymentData);
    }
	
	public static void shareInvitation(final Activity activity, boolean isFriendInvitation) {

		final boolean isFriend = isFriendInvitation;
		// Fetches the invitation text, then opens a share chooser with it; success is reported as
		// soon as the chooser starts, whether or not anything is shared.
		PPCore.getInstance().getContactInvitationMessage(false, isFriend, new ApiCallbackAdapter<SMSMessage>() {
			@Override
			public void onSuccess(SMSMessage result) {
				PPLog.d("share invitation");
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
				sendIntent.putExtra(Intent.EXTRA_TEXT, result.getMessage());
				sendIntent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.pp_friend_invite));
				sendIntent.setType("text/plain");
				activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.pp_share)));
				JSONManager.invokeOnShareInvitation();
			}

			@Override
			public void onError(Throwable e) {
				JSONManager.invokeOnShareInvitationFail(e);
			}
		});
	}
	
	public static String sharedPreferenceName() {
		// Only TSTORE and OLLEHMARKET get a key; every other store, GOOGLEPLAY included, gives
		// null.
		PPConfig.PG pg = PPCore.getInstance().getConfig().optionalConfig.pg;
		String SHARED_PREFERENCE;
		if (pg == PPConfig.PG.GOOGLEPLAY) {
			SHARED_PREFERENCE = null;
		} else if (pg == PPConfig.PG.TSTORE) {
			SHARED_PREFERENCE = TOKENKEY_SHARED_TSTORE_TRANSACTION;
		} else if (pg == PPConfig.PG.OLLEHMARKET) {
			SHARED_PREFERENCE = TOKENKEY_SHARED_OLLEH_TRANSACTION;
		} else {
			SHARED_PREFERENCE = null;
		}
		return SHARED_PREFERENCE;
	}
	
    public static void unsetDeviceUsed() {
        Context ctx = PPCore.getInstance().getCtx();
        // Writes the empty string rather than removing the key; isDeviceUsed reads it as false.
        setPref(ctx, KEY_SHARED_IS_DEVICE_USED, "");
    }
    
    /** Olleh Market, T Store 결제 후 저장된 거래 정보로 서버 검증 요청 */
    public static void verifyStoreAfterPurchase(final String transactionId) {
        // Runs only for TSTORE and OLLEHMARKET, and only when a non-empty record exists for the
        // id. A false verify result reports a purchase failure. A request or timeout failure opens
        // PPPurchasePopActivity with the record's fields and keeps the record, while any other
        // error deletes the record and reports the failure.
        PPLog.d("pplus_iap", "call verifyStore : "+transactionId);
        
        PPConfig.PG pg = PPCore.getInstance().getConfig().optionalConfig.pg;
		switch (pg) {
        case TSTORE:
        case OLLEHMARKET:
            break;
        default:
        	return;
        }
        
        Map<String, String> transactionMap = Utility.getTransactionMap(transactionId);
        if (transactionMap == null || transactionMap.size() <= 0) {
        	return;
        }
        final String inappId = transactionMap.get(Utility.TOKENKEY_INAPP_ID);
        final String timeStr = transactionMap.get(Utility.TOKENKEY_CURRENT_TIME);
        final long purchaseTime = Long.valueOf(timeStr);
        final String applicationId = transactionMap.get(Utility.TOKENKEY_APPLICATION_ID);
        final String txid = transactionMap.get(Utility.TOKENKEY_TXID);
        final String receipt = transactionMap.get(Utility.TOKENKEY_RECEIPT);
        
        ApiCallbackAdapter<VerifyResult> callback = new ApiCallbackAdapter<VerifyResult>() {
			@Override
			public void onSuccess(VerifyResult result) {
				PPLog.d("pplus_iap", "verifyStore onSuccess : "+inappId);
				if (!result.isResult()) {
					PPLog.d("pplus_iap", "verifyStore (but result is false");
					JSONManager.invokeOnPurchaseFail(inappId, purchaseTime, new MarketFailException(ErrorCode.API_ERR_PAY_VERIFY));
				} else {
					JSONManager.invokeOnPurchase(inappId, transactionId, result.getDeveloperPayload(), result.getPurchaseToken(), purchaseTime, false);
				}
			}
			
			@Override
			public void onError(Throwable ex) {
				PPLog.d("pplus_iap", "verifyStore onError: "+ex.toString());
				if ((ex instanceof RequestFailException) || (ex instanceof TimeoutException)) {
					Intent intent = new Intent(PPCore.getInstance().getCtx(),PPPurchasePopActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(Utility.TOKENKEY_INAPP_ID, inappId);
					intent.putExtra("transaction_id", transactionId);
					intent.putExtra("time", purchaseTime);
					intent.putExtra(Utility.TOKENKEY_APPLICATION_ID, applicationId);
					intent.putExtra(Utility.TOKENKEY_TXID, txid);
					intent.putExtra(Utility.TOKENKEY_RECEIPT, receipt);
					PPCore.getInstance().getCtx().startActivity(intent);
				} else {
					Utility.removeTransaction(transactionId);
					JSONManager.invokeOnPurchaseFail(inappId, purchaseTime, ex);
				}
			}
		};
        
        if (pg == PPConfig.PG.TSTORE) {
			PPCore.getInstance().verifyTStore(inappId, transactionId, timeStr, applicationId, txid,
					receipt, callback);
		} else if (pg == PPConfig.PG.OLLEHMARKET) {
			PPCore.getInstance().verifyOllehStore(inappId, transactionId, timeStr, applicationId, callback);
		} else {
			throw new Error("not implemented PG: " + pg.toString());
		}
    }
	
    private static void verifyingFromSavedTransaction(
    		final Map<String, TreeMap<String, String>> transactionListMap, 
    		final Iterator<String> it, 
    		String transactionId) {
        // Logging out during the walk ends it with the end callback.
        Member member = PPCore.getInstance().getLoginMember();
        if (member == null) {
            callDelegateOnRetryUnfinishedPurchaseEnd();
        } else {
        	final String key = transactionId;
        	final TreeMap<String, String> temp = transactionListMap.get(key);
        	
        	final String appId = PPCore.getInstance().getConfig().appId + "";
        	final String memberId = member.getMemberId() + "";
        	
        	final String inappId = temp.get(TOKENKEY_INAPP_ID);
        	
			String savedAppId = temp.get(TOKENKEY_APP_ID);
			String savedMemberId = temp.get(TOKENKEY_MEMBER_ID);
			String savedTransactionId = temp.get(TOKENKEY_TID);
			
			final String timeStr = temp.get(TOKENKEY_CURRENT_TIME);
			final long purchaseTime = Long.valueOf(timeStr);
			
			final String applicationId = temp.get(TOKENKEY_APPLICATION_ID);
			final String txid = temp.get(TOKENKEY_TXID);
			final String receipt = temp.get(TOKENKEY_RECEIPT);

			// only transactions of the current app and member are verified
			if (appId.equals(savedAppId) && memberId.equals(savedMemberId)) {
				// Records of the current member whose key differs from their tid, or whose hash
				// fails, are deleted without a request; records of other apps or members are
				// skipped and kept.
				if (key.equals(savedTransactionId) && checkHash(temp)) {
					ApiCallbackAdapter<VerifyResult> callback = new ApiCallbackAdapter<VerifyResult>() {
						@Override
						public void onSuccess(VerifyResult result) {
							PPLog.d("pplus_iap", "verifyStore onSuccess : "+inappId);
							if (!result.isResult()) {
								PPLog.d("pplus_iap", "verifyStore (but result is false");
								JSONManager.invokeOnPurchaseFail(inappId, purchaseTime, new MarketFailException(ErrorCode.API_ERR_PAY_VERIFY));
							} else {
								JSONManager.invokeOnPurchase(inappId, key, result.getDeveloperPayload(), result.getPurchaseToken(), purchaseTime, false);
							}
							// Moving on only after the reply keeps a single verification in flight
							// at a time.
							iteratedVerifying(transactionListMap, it);
						}
						
						@Override
						public void onError(Throwable ex) {
							PPLog.d("pplus_iap", "verifyStore onError: "+ex.toString());
							// A request or timeout failure stops the whole walk with the end
							// callback, leaving this record and the remaining ones for a later
							// run; any other error deletes this record, reports the failure and
							// moves on.
							if ((ex instanceof RequestFailException) || (ex instanceof TimeoutException)) {
								callDelegateOnRetryUnfinishedPurchaseEnd();
								return;
							}
							Utility.removeTransaction(key);
							JSONManager.invokeOnPurchaseFail(inappId, purchaseTime, ex);
							iteratedVerifying(transactionListMap, it);
						}
					};
					
					PPConfig.PG pg = PPCore.getInstance().getConfig().optionalConfig.pg;
					if (pg == PPConfig.PG.TSTORE) {
						PPCore.getInstance().verifyTStore(inappId, key, timeStr, applicationId, txid,
								receipt, callback);
					} else if (pg == PPConfig.PG.OLLEHMARKET) {
						PPCore.getInstance().verifyOllehStore(inappId, key, timeStr, applicationId, callback);
					} else {
						throw new Error("not implemented PG: " + pg.toString());
					}
					// The walk continues from the callback, so returning here keeps the next
					// record from starting before this reply.
					return;
				} else {
					PPLog.d("pplus_iap", "[check] warning");
					Utility.removeTransaction(key);
					
				}
			}
			iteratedVerifying(transactionListMap, it);
        }
    }
    
    public static void vibrate(long vTime) {
        PPLog.d("vibrate vTime");
        try {
            // Any exception, such as a missing permission, is only logged; the two methods below
            // do the same.
            Vibrator v = (Vibrator) PPCore.getInstance().getCtx().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(vTime);
        } catch (Exception e) {
            PPLog.e("vibrate failed : " + e.toString());
        }
    }
    
    public static void vibrateCancel() {
        PPLog.d("vibrateCancel");
        try {
            Vibrator v = (Vibrator) PPCore.getInstance().getCtx().getSystemService(Context.VIBRATOR_SERVICE);
            v.cancel();
        } catch (Exception e) {
            PPLog.e("vibrate cancel failed : " + e.toString());
        }
    }
    
    public static void vibratePattern(long[] pattern, int issueRepeat) {
        PPLog.d("vibrate");
        try {
            // issueRepeat is the index in pattern to repeat from, or -1 for a single pass, as
            // Vibrator.vibrate defines it.
            Vibrator v = (Vibrator) PPCore.getInstance().getCtx().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(pattern, issueRepeat);
        } catch (Exception e) {
            PPLog.e("vibrate pattern failed : " + e.toString());
        }
    }
    
    /**
     * 하루 - 86,400,000 ms
     */
    static final long oneDayInMilliSeconds = 86400000l;
    /**
     * Threshold beyond which getLastPlayedTxt shows a date instead of a relative day.
     */
    static final long elevenDayInMilliSeconds = (11l * oneDayInMilliSeconds);

    public static final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
}
