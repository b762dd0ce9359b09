/*
 * Runs a two-step sign-in when started: onCreate initializes the PP manager for the configured
 * target server and starts the PP login, and loginApp then resets the app cookie and sends the PP
 * access token with the Android id to putLogin. Outcomes come back through ReLoginLoginCallback
 * and ReLoginRetrofitCallback. showErrorDialog uses its argument as the dialog's fragment tag, and
 * onDialogResult uses that tag to pick which step to repeat or to restart the app; finishStep
 * closes the screen.
 */
package com.tortara.slhclient.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.fragment.DialogResultListener;
import com.tortara.slhclient.fragment.TextDialogFragment;
import com.tortara.slhclient.pangplus.PPManager;
import com.tortara.slhclient.pangplus.PPServerType;
import com.tortara.slhclient.pp.model.PPError;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

public class ReLoginActivity extends FragmentActivity
		implements DialogResultListener {
	final static String LOG_TAG = LogUtils.tagOf(ReLoginActivity.class);

	/**
	 * Static bridge so other classes can route a PP login error into this activity.
	 */
	static void handleLoginError(ReLoginActivity activity, PPError ppError) {
		activity.onLoginError(ppError);
	}

	/**
	 * Schedules ReLoginRunnable on the calling thread's looper after 100 ms instead of acting at
	 * once.
	 */
	void onLoginError(PPError ppError) {
		Handler handler = new Handler();
		handler.postDelayed(ReLoginRunnable.create(this), 100);
	}

	final void showErrorDialog(String msg) {
		TextDialogFragment dlg = new TextDialogFragment();
		dlg = dlg.newInstance(getApplicationContext(), "", getString(R.string.need_login), "");
		// Two button labels; onDialogResult treats result 0 as retry and 1 as app restart.
		dlg.setButtonTexts(getString(R.string.btn_login), getString(R.string.btn_app_restart));
		// Not cancelable, so the user must choose one of the two buttons.
		dlg.setCancelable(false);

		// msg becomes the fragment tag that onDialogResult switches on.
		dlg.show(getSupportFragmentManager(), msg);
	}

	private void startPpLogin() {
		// 초기화
		PPManager.initialize(PPServerType.valueOf(MainApp.getConfig().getBrareNo().getTargetServer()));

		loginPp();
	}

	private void loginPp() {
		PPManager.getPP().login(this, new ReLoginLoginCallback(this));
	}

	final void loginApp() {
		// The cookie is reset before every putLogin call, including retries started from the
		// dialog.
		MainApp.setCookie("");

		MainApp.getApiService().putLogin(
				MainApp.getPpUserInfo().getAccessToken(),
				AppUtils.getAndroidId(),
				new ReLoginRetrofitCallback(this));
	}

	final void finishStep() {
		LogUtils.logDebug(LOG_TAG, "step4_finish");
		finish();
	}

	final void showPpError() {
		showErrorDialog("DIALOG_ERROR_PP_LOGIN");
	}

	@Override
	public void onDialogResult(DialogFragment dialog, int resultCode) {
		dialog.dismiss();

		// A switch on a null String throws, so every dialog routed here must be shown with a tag.
		switch (dialog.getTag()) {
			case "DIALOG_ERROR_PP_LOGIN":
				// 0 retries the step that failed and 1 restarts the app; any other code only
				// dismisses the dialog.
				if (resultCode == 0)
					loginPp();
				else if (resultCode == 1)
					AppUtils.restartApp("RESTART_TYPE_AUTHENTICATION_ERROR");
				break;

			case "DIALOG_ERROR_APP_LOGIN":
				if (resultCode == 0)
					loginApp();
				else if (resultCode == 1)
					AppUtils.restartApp("RESTART_TYPE_AUTHENTICATION_ERROR");
				break;
		}
	}

	/**
	 * Results that carry a request code are ignored.
	 */
	@Override
	public void onDialogResultWithCode(DialogFragment dialog, int resultCode, int requestCode) {}

	/* Activity callbacks */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before any content view exists, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		startPpLogin();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.logDebug(LOG_TAG, "onDestroy");
	}

}
