/*
 * Handles a push message's tap, which arrives with the message type, title, text, URL and
 * background settings as intent extras, and either performs the message's action or leaves.
 * onCreate reads the extras into fields and, when the notification flag is set, runs doAction
 * before finishing. doAction opens a URL, launches a named package or relaunches the host app,
 * depending on MSGTYPE. setDialogContentView builds a dialog-style screen with background images,
 * title, icon and two buttons, and wakes the screen for ten seconds. A wake lock and a Handler
 * timer are shared state; callFinish stops the timer and releases the lock before finishing.
 */
package com.brareno.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brareno.core.LogLevel;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPImageCache;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;
import com.brareno.ui.R;
import com.brareno.ui.internal.ResourceUtil;
import com.brareno.ui.internal.UIHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class PPGCMGatewayActivity extends Activity {

	/**
	 * Held from screenOn until screenOff and null whenever no lock is held, so repeated screenOff
	 * calls do nothing.
	 */
	private PowerManager.WakeLock mWakeLock = null;
	/**
	 * Created lazily by startOffTimer and kept so that stopOffTimer clears the same queue.
	 */
	private Handler mHandler = null;

	private String strTitle = null;
	private String strContent = null;
	private String strUrl = null;
	private String strExtraInfo = "";
	private String bgTopImageUrl = "";
	private String bgBottomImageUrl = "";
	private String bgTopImagePath = "";
	private String bgBottomImagePath = "";
	/**
	 * Zero means no background color, which is also what getInt returns when the gcm_bg_color
	 * extra is absent.
	 */
	private int bgColor = 0;
	private MSGTYPE msgType;

	private static final String EXECUTE_TYPE_FIGHT = "fight";
	private static final String EXECUTE_TYPE_ALARM = "alarm";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ResourceUtil.getResource() == null) {
			ResourceUtil.init(getApplicationContext());
		}

		// Window features must be requested before any content view is set, so this runs ahead of
		// setDialogContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Lets the window appear above the lock screen when the device is woken for a message.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		if (bundle == null) {
			PPLog.e("pplus_gcm", "message is malformed.");
			callFinish();
		} else {
			// The type arrives as a serialized enum value, so the sender must put a MSGTYPE into
			// the extras under gcm_type.
			msgType = (MSGTYPE) bundle.get("gcm_type");

			strTitle = intent.getExtras().getString("gcm_title");
			strContent = intent.getExtras().getString("gcm_content");

			// An empty URL leaves strUrl null, so later checks only need TextUtils.isEmpty.
			if (!TextUtils.isEmpty(intent.getExtras().getString("gcm_url"))) {
				strUrl = intent.getExtras().getString("gcm_url");
			}
			strExtraInfo = intent.getExtras().getString("extra_info");

			bgTopImageUrl = intent.getExtras().getString("gcm_bg_top_img_url");
			bgBottomImageUrl = intent.getExtras().getString("gcm_bg_bottom_img_url");
			bgTopImagePath = intent.getExtras().getString("gcm_bg_top_img_path");
			bgBottomImagePath = intent.getExtras().getString("gcm_bg_bottom_img_path");
			bgColor = intent.getExtras().getInt("gcm_bg_color");

			if (PPCore.isLoggable(LogLevel.DEBUG) || PPLog.checkForcedDebugMode()) {
				PPLog.d("pplus_gcm", "msgType: " + msgType.name());
				PPLog.d("pplus_gcm", "strTitle: " + strTitle);
				PPLog.d("pplus_gcm", "strContent: " + strContent);
				if (!TextUtils.isEmpty(strUrl)) {
					PPLog.d("pplus_gcm", "strUrl: " + strUrl);
				}
			}

			// There are three routes: a notification tap runs the action and then finishes, the
			// gcm_gcm route goes to the home screen and returns, and any other launch finishes
			// immediately.
			boolean from_notification_bar = intent.getBooleanExtra("gcm_noti", false);
			if (from_notification_bar) {
				doAction();
			} else {
				boolean from_gcm = intent.getBooleanExtra("gcm_gcm", false);
				if (from_gcm) {
					PPLog.e("pplus_gcm", "not reachable... ");
					onBackPressed();
					return;
				}
			}

			// Reached after doAction and when neither flag is set, so the activity does not stay
			// on screen on these routes.
			callFinish();
		}
	}

	/**
	 * Dispatches on msgType, and a null type matches no branch. For GAME, strUrl holds a package
	 * name: if that package is installed, its app is launched; otherwise the host app's own launch
	 * intent is used with CLEAR_TOP.
	 */
	final void doAction() {
		if (msgType == MSGTYPE.AD) {
			if (!TextUtils.isEmpty(strUrl)) {
				openUrl(this, strUrl);
			} else {
				Log.v("pplus", "GCM: URL is null ");
			}
		} else if (msgType == MSGTYPE.GAME) {
			PackageManager pm = getApplication().getPackageManager();
			if (!TextUtils.isEmpty(strUrl) && UIHelper.isPackageExists(this, strUrl)) { // package name
				startActivity(pm.getLaunchIntentForPackage(strUrl));
			} else {
				Intent intent = pm.getLaunchIntentForPackage(getApplicationContext().getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} else if (msgType == MSGTYPE.GIFT) {
			PackageManager pm = getApplication().getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(getApplicationContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (msgType == MSGTYPE.FIGHT) {
			PackageManager pm = getApplication().getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(getApplicationContext().getPackageName());
			// FIGHT and ALARM pass execute_type and extra_info to the host app's launcher
			// activity; SINGLE_TOP with CLEAR_TOP lets an existing instance receive them instead
			// of starting a new copy.
			intent.putExtra("execute_type", EXECUTE_TYPE_FIGHT);
			intent.putExtra("extra_info", strExtraInfo);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else if (msgType == MSGTYPE.ALARM) {
			PackageManager pm = getApplication().getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(getApplicationContext().getPackageName());
			intent.putExtra("execute_type", EXECUTE_TYPE_ALARM);
			intent.putExtra("extra_info", strExtraInfo);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Accepts two path forms: "R.drawable.name" resolves name as a drawable of this package, and
	 * "assets/dir/file.png" decodes dir/file.png from the APK assets. Any other form leaves the
	 * view unchanged.
	 */
	private void loadImage(ImageView view, String url) {

		if (url.startsWith("R.drawable.")) {
			String drawable = url.substring("R.drawable.".length());
			view.setImageResource(getApplicationContext().getResources().getIdentifier(drawable, "drawable", getPackageName()));
		} else if (url.startsWith("assets/")) {
			String asset = url.substring("assets/".length());
			InputStream ims;
			try {
				ims = getAssets().open(asset);
				Drawable d = new BitmapDrawable(BitmapFactory.decodeStream(ims));
				view.setImageDrawable(d);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	private void openUrl(Context context, String strUrl) {

		// Blank URLs are ignored. The activity finishes itself only after the viewer starts, and a
		// missing handler is only logged.
		if (strUrl != null && strUrl.trim().length() > 0) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK lets the start work from any Context, not only an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(strUrl));
				context.startActivity(intent);
				this.finish();
			} catch (ActivityNotFoundException e) {
				PPLog.e("pplus_gcm", "Intent.ActionView can't address ... " + strUrl, e);
			}
		}
	}

	/**
	 * Stops the auto-close timer and releases the wake lock before finishing, so neither outlives
	 * the activity.
	 */
	final void callFinish() {
		stopOffTimer();
		screenOff();
		finish();
	}

	final void screenOff() {
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	private void screenOn() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on. The lock has no timeout,
		// so it is held until screenOff releases it.
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MYPOP");
		mWakeLock.acquire();
	}

	/**
	 * Builds the dialog in portrait. FIGHT and ALARM take their backgrounds from local paths via
	 * loadImage, and only when both paths are non-empty. Other types look each URL up in the disk
	 * cache first, then download it on the calling thread and cache the result.
	 */
	private void setDialogContentView(final Context context) {

		setContentView(R.layout.pp_gcm_image_dialog);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ImageView topImageView = (ImageView) findViewById(R.id.pp_gcm_bg_top);
		ImageView bottomImageView = (ImageView) findViewById(R.id.pp_gcm_bg_bottom);

		if (MSGTYPE.FIGHT == msgType || MSGTYPE.ALARM == msgType) {
			if (bgTopImagePath.length() > 0 && bgBottomImagePath.length() > 0) {
				loadImage(topImageView, bgTopImagePath);
				loadImage(bottomImageView, bgBottomImagePath);
			}
		} else {
			Bitmap topImage = null;
			Bitmap bottImage = null;

			if (!bgTopImageUrl.isEmpty()) {
				try {
					topImage = PPImageCache.getBitmapFromDiskCache(bgTopImageUrl);
					if (topImage == null) { // second: download image
						URL url = new URL(bgTopImageUrl);
						URLConnection connection = url.openConnection();
						InputStream inputStream = connection.getInputStream();

						try {
							topImage = BitmapFactory.decodeStream(inputStream);
						} finally {
							Util.closeQuietly(inputStream);
						}
						PPImageCache.addBitmapToCache(bgTopImageUrl, topImage);
					}
				} catch (Exception e) {
					// Any failure in the cache lookup, download or decode just leaves this image
					// empty.
					topImage = null;
				}
			}

			if (!bgBottomImageUrl.isEmpty()) {
				try {
					bottImage = PPImageCache.getBitmapFromDiskCache(bgBottomImageUrl);
					if (bottImage == null) { // second: download image
						URL url = new URL(bgBottomImageUrl);
						URLConnection connection = url.openConnection();
						InputStream inputStream = connection.getInputStream();

						try {
							bottImage = BitmapFactory.decodeStream(inputStream);
						} finally {
							Util.closeQuietly(inputStream);
						}
						PPImageCache.addBitmapToCache(bgBottomImageUrl, bottImage);
					}
				} catch (Exception e) {
					bottImage = null;
				}
			}

			if (!bgTopImageUrl.isEmpty() && topImage != null) {
				topImageView.setImageBitmap(topImage);
			}

			if (!bgBottomImageUrl.isEmpty() && bottImage != null) {
				bottomImageView.setImageBitmap(bottImage);
			}

			// When both URLs were given but either image failed, both views are hidden, so a
			// half-loaded pair is not shown.
			if (!bgTopImageUrl.isEmpty() && !bgBottomImageUrl.isEmpty() && (topImage == null || bottImage == null)) {
				topImageView.setVisibility(View.INVISIBLE);
				bottomImageView.setVisibility(View.INVISIBLE);
			}

		}

		if (bgColor != 0) {
			((RelativeLayout) findViewById(R.id.pp_gcm_image_dialog_layout)).setBackgroundColor(bgColor);
		}

		((TextView) findViewById(R.id.pp_gcm_dialog_title)).setText(strTitle);
		((TextView) findViewById(R.id.pp_gcm_dialog_content)).setText(strContent);

		ImageView icon = (ImageView) findViewById(R.id.pp_gcm_dialog_icon);
		// Looks up a drawable named gcm_game_icon in the host package; the result is 0 when the
		// app does not provide one.
		int gcm_icon = context.getResources().getIdentifier("gcm_game_icon", "drawable", context.getPackageName());
		if (gcm_icon == 0) {
			Log.v("pplus_gcm", "GCM: can't find \"gcm_game_icon\" ");
		}
		icon.setImageResource(gcm_icon);
		
		// Host packages whose name contains london2012 hide the pp_gcm_dialog_bi image.
		if (context.getPackageName().contains("london2012")) { 
			((ImageView) findViewById(R.id.pp_gcm_dialog_bi)).setVisibility(View.GONE);
		}
		
		Button cancelBt = (Button) findViewById(R.id.pp_gcm_dialog_cancel);
		cancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				PPGCMGatewayActivity.this.finish();
			}
		});

		Button okBt = (Button) findViewById(R.id.pp_gcm_dialog_confirm);
		if (MSGTYPE.GIFT == msgType) {
			okBt.setText(R.string.pp_check_gift);
		}

		okBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm runs the message action and then leaves via the home screen, the same
				// way cancel leaves without the action.
				doAction();
				onBackPressed();
				PPGCMGatewayActivity.this.finish();
			}
		});

		// Runs last, after the layout is filled, so the screen wakes only once the dialog content
		// is in place.
		wakeUpDevice(context);
	}

	private void startOffTimer() {

		if (mHandler == null) {
			mHandler = new Handler();
		}

		// After ten seconds the dialog closes itself through callFinish, which also releases the
		// wake lock.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				callFinish();
			}
		}, 10 * 1000); // 10s timeout
	}

	private void stopOffTimer() {
		if (mHandler != null) {
			// A posted Runnable is queued with message code 0, so this drops the pending
			// auto-close runnable along with any other code-0 messages on this handler.
			mHandler.removeMessages(0);
		}
	}

	private void wakeUpDevice(Context context) {
		PPLog.v("pplus_gcm", "GCM: Wake Up Device");

		// Add AndroidManifiest.xml
		// <uses-permission android:name="android.permission.WAKE_LOCK"/>
		if (UIHelper.checkManifestPermission(context, "android.permission.WAKE_LOCK")) {
			screenOn();
			startOffTimer();
		} else {
			PPLog.v("pplus_gcm", "GCM: check 'WAKE_LOCK' permission on AndroidManifest.xml");
		}

	}

	/**
	 * Replaces normal back navigation: it brings up the home screen and then finishes this
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		callFinish();
	}

	/**
	 * Selects the branch in doAction and the background source in setDialogContentView.
	 */
	public enum MSGTYPE {
		AD, GAME, GIFT, FIGHT, ALARM
	}

}
