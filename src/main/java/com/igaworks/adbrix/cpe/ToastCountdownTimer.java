/*
 * Countdown timer that shows the same toast again at every tick and once more at finish, so the
 * toast stays visible across the whole countdown instead of for a single toast length. The tracker
 * field is stored but not read here.
 */
package com.igaworks.adbrix.cpe;

import android.os.CountDownTimer;
import android.widget.Toast;

class ToastCountdownTimer extends CountDownTimer {
	
	final AdBrixRequester tracker;
	private final Toast toast;

	ToastCountdownTimer(AdBrixRequester tracker, long millisInFuture, long countDownInterval, Toast aToast) {
		super(millisInFuture, countDownInterval);
		this.tracker = tracker;
		this.toast = aToast;
	}

	@Override
	public void onFinish() {
		this.toast.show();

	}

	@Override
	public void onTick(long millisUntilFinished) {
		this.toast.show();

	}

}
