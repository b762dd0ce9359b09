/*
 * Sends a server-provided invitation text as a local SMS once the message request succeeds, and
 * turns the radio's send result into invitation callbacks. onSuccess registers a one-off broadcast
 * receiver under a fresh random action and hands SmsManager a PendingIntent for that action. The
 * receiver unregisters itself on the first result. Success fires
 * JSONManager.invokeOnSendInvitation and, for non-review sends, a reward grant, while a failed
 * result or a send exception reaches invokeOnSendInvitationFail. The five constructor values are
 * kept for use inside the receiver.
 */
package com.brareno.ui.internal;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.SMSMessage;

import java.security.SecureRandom;
import java.util.Date;

final class Utility$SmsInvitationCallback extends ApiCallbackAdapter<SMSMessage> {
	
	Utility$SmsInvitationCallback(Activity activity, String snsUserSrl, String rewardId, boolean isReview, String phoneNumber) {
		this.activity = activity;
		this.snsUserSrl = snsUserSrl;
		this.rewardId = rewardId;
		this.isReview = isReview;
		this.phoneNumber = phoneNumber;
	}
	
    final Activity activity;

    final String snsUserSrl;
    
    final String rewardId;
    
    final boolean isReview;
    
    final String phoneNumber;
	
	/**
	 * Turns an SmsManager send result code into its constant's name for the log and the failure
	 * exception; any other code yields "UNKNOWN:" plus the number, so 99 gives "UNKNOWN:99".
	 */
	final String getResultMessage(int resultCode) {
		String msg;
		switch (resultCode) {
		case Activity.RESULT_OK: {
			msg = "RESULT_OK";
			break;
		}
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE: {
			msg = "RESULT_ERROR_GENERIC_FAILURE";
			break;
		}
		case SmsManager.RESULT_ERROR_NO_SERVICE: {
			msg = "RESULT_ERROR_NO_SERVICE";
			break;
		}
		case SmsManager.RESULT_ERROR_NULL_PDU: {
			msg = "RESULT_ERROR_NULL_PDU";
			break;
		}
		case SmsManager.RESULT_ERROR_RADIO_OFF: {
			msg = "RESULT_ERROR_RADIO_OFF";
			break;
		}
		case SmsManager.RESULT_ERROR_LIMIT_EXCEEDED: {
			msg = "RESULT_ERROR_LIMIT_EXCEEDED";
			break;
		}
		case SmsManager.RESULT_ERROR_FDN_CHECK_FAILURE: {
			msg = "RESULT_ERROR_FDN_CHECK_FAILURE";
			break;
		}
		default: {
			msg = "UNKNOWN:" + resultCode;
			break;
		}
		}
		return msg;
	}

	@Override
	public final void onSuccess(SMSMessage result) {
		final String smsMessage = result.getMessage();

		// send sms
		PPLog.d("send local sms");
		SmsManager smsManager = SmsManager.getDefault();

		// The random suffix gives each send its own action, so a result broadcast reaches only
		// this send's receiver; because the action differs, the PendingIntent below is a new one
		// even though its request code is always 0.
		final String resultAction = "ACTION_SMS_INVITATION." + Long.toHexString(new SecureRandom().nextLong());
		Intent resultIntent = new Intent(resultAction);
		resultIntent.setPackage(activity.getPackageName());
		PendingIntent sendIntent = PendingIntent.getBroadcast(activity, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);
		BroadcastReceiver receivedReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context arg0, Intent intent) {
				int resultCode = getResultCode();
				PPLog.d("send local sms - inv. result - " + getResultMessage(resultCode));
				// one result per send: the receiver is done with it
				activity.unregisterReceiver(this);

				if (resultCode == Activity.RESULT_OK) {
					JSONManager.invokeOnSendInvitation();
					if (!isReview) {
						// Review sends skip the reward, and the reward call's result is only
						// logged.
						PPCore.getInstance().giveReward(new ApiCallbackAdapter<Integer>() {

							@Override
							public void onSuccess(Integer result) {
								PPLog.d("okk before idx");
							}
						}, snsUserSrl, rewardId, new Date(System.currentTimeMillis()));
					}
				} else {
					JSONManager.invokeOnSendInvitationFail(new ApiFailException(resultCode, getResultMessage(resultCode)));
				}
			}
		};

		activity.registerReceiver(receivedReceiver, new IntentFilter(resultAction));
		try {
			smsManager.sendTextMessage(phoneNumber, null, smsMessage, sendIntent, null);
		} catch (Exception e) {
			PPLog.d("local sms send Exception :" + e.toString());
			activity.unregisterReceiver(receivedReceiver);
			JSONManager.invokeOnSendInvitationFail(e);
		}
	}

	@Override
	public final void onError(Throwable e) {
		// The message text could not be fetched, so no SMS is attempted and the failure goes
		// straight to the invitation callback.
		JSONManager.invokeOnSendInvitationFail(e);
	}
}
