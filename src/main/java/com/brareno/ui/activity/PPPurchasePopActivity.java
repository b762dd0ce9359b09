/*
 * Runs a screen that checks a finished store purchase with the server and reports the result
 * through the JSONManager purchase callbacks. onCreate reads the purchase fields from the intent
 * extras, shows a wait dialog and calls doBackgroundDeliverying, which picks the verification
 * request by the configured payment gateway. Timeout and request failures call postDeliverying,
 * which waits three seconds, shows the dialog again and retries. Other errors, and successful
 * responses, report the outcome, set isDelegateCalled and finish. The static sPopActivity stops a
 * second instance from starting another verification, and finish clears it and dismisses both
 * dialogs.
 */
package com.brareno.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.PPConfig;
import com.brareno.core.exception.MarketFailException;
import com.brareno.core.exception.RequestFailException;
import com.brareno.core.exception.TimeoutException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.ErrorCode;
import com.brareno.core.model.purchase.GoogleIAPResult;
import com.brareno.core.model.purchase.VerifyResult;
import com.brareno.ui.R;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.Utility;

import java.util.List;

public class PPPurchasePopActivity extends Activity {
	/**
	 * Set to the current instance at the end of onCreate and cleared in finish; while it is
	 * non-null, a new instance skips verification.
	 */
	public static PPPurchasePopActivity sPopActivity = null;
	
	/**
	 * Read from the "inapp_id", "time" and "transaction_id" extras; the id and time go into
	 * failure reports.
	 */
	String storeInAppId;
	long storeTime;
	String storeTransactionId;
	/**
	 * Taken from the "purchase_data" and "signature" extras and used only by the GOOGLEPLAY branch
	 * to build the order string.
	 */
	private String signedData;
	private String signature;
	private Bundle extra;
	
	// for one store, tstore
	private String storeApplicationId;
	/**
	 * Only verifyTStore receives storeTxid and storeReceipt; the OLLEHMARKET request uses just the
	 * application id.
	 */
	private String storeTxid;
	private String storeReceipt;
	
	/**
	 * Read from the core config in onCreate. Gateways other than GOOGLEPLAY, TSTORE and
	 * OLLEHMARKET hit the default case and send nothing.
	 */
	PPConfig.PG pg;

	/**
	 * Set once an outcome is reported or the user chooses to quit; the TSTORE/OLLEHMARKET
	 * callbacks and pending retries check it and stop.
	 */
	boolean isDelegateCalled = false;
	private AlertDialog verifyDialog = null;
	private AlertDialog rQuitDialog = null;
	
	/**
	 * Sends one verification request for the configured gateway. The callbacks either schedule a
	 * delayed retry or report the outcome and finish the activity.
	 */
	final void doBackgroundDeliverying() {
		switch (pg) {
		case GOOGLEPLAY: {
			PPLog.d("pplus", "call verifyGoogle..");
			
			String googleOrder = Utility.convertToGoogleOrder(signedData, signature);
			// An empty order string means the extras could not be converted, so an unknown market
			// failure is reported and no request is sent.
			if (googleOrder.isEmpty()) {
				
				PPLog.e("pplus", "convertToGoogleOrder error.");
				
				JSONManager.invokeOnPurchaseFail(storeInAppId, storeTime, new MarketFailException(ErrorCode.API_ERR_UNKNOWN));
				finish();
				break;
			}
			
			PPCore.getInstance().registerProductOfGooglePlayMarketV3(googleOrder, new ApiCallbackAdapter<List<GoogleIAPResult>>() {
				@Override
				public void onError(Throwable cause) {
					super.onError(cause);
					if (!isDelegateCalled) {
						// Timeouts and request failures are treated as passing network trouble and
						// are retried after the delay, not reported.
						if(cause instanceof TimeoutException || cause instanceof RequestFailException) {
							postDeliverying();
						} else {
							PPLog.d("pplus", "registerProductOfGooglePlayMarket onError : " + cause.toString());
							JSONManager.invokeOnPurchaseFail(storeInAppId, storeTime, cause);
							isDelegateCalled = true;
							finish();
						}
					}
				}
				
				@Override
				public void onSuccess(List<GoogleIAPResult> resultList) {
					super.onSuccess(resultList);
					// Each item is reported on its own: verified items as purchases, the others as
					// pay-verify failures that use the item's own time, not storeTime. An empty
					// list reports nothing but still finishes.
					for(GoogleIAPResult result : resultList) {
						if(result.getResult()) {
							JSONManager.invokeOnPurchase(
									result.getProductId(),
									result.getOrderId(),
									result.getDeveloperPayload(),
									result.getPurchaseToken(),
									result.getTime(),
									false);
						} else {
							PPLog.d("pplus", "pp registerMarketV3 result error");
							JSONManager.invokeOnPurchaseFail(storeInAppId, result.getTime(), new MarketFailException(ErrorCode.API_ERR_PAY_VERIFY));
						}
					}
					isDelegateCalled = true;
					finish();
				}
			});
		}
		break;

		case TSTORE:
		case OLLEHMARKET:
		{
			PPLog.d("pplus", "call verifyStore");
				
			// One callback serves both TSTORE and OLLEHMARKET; only the request call below
			// differs.
			ApiCallbackAdapter<VerifyResult> callback = new ApiCallbackAdapter<VerifyResult>() {
				
				public void onError(Throwable cause) {
					PPLog.d("pplus", "call verifyStore.. onError: " + Thread.currentThread().getName());

					if (!isDelegateCalled) {
						
						// network still not working..
						if(cause instanceof RequestFailException || 
								cause instanceof TimeoutException) {							
							postDeliverying();
						} else {
						
						PPLog.d("pplus", "verifySstoreEx onError : " + cause.toString());
						
						JSONManager.invokeOnPurchaseFail(storeInAppId, storeTime, cause);
						isDelegateCalled = true;
						finish();
						}
					}
				}
				
				public void onSuccess(VerifyResult result) {
					PPLog.d("pplus", "call verifyStore.. onSuccess: " + Thread.currentThread().getName());

					// Ignores a response that arrives after an outcome was already reported or the
					// user quit.
					if (!isDelegateCalled) {
						
						if (!result.isResult()) {
							PPLog.d("pplus", "verifyStore (but result is false");
							JSONManager.invokeOnPurchaseFail(storeInAppId, storeTime, new MarketFailException(ErrorCode.API_ERR_PAY_VERIFY));
						} else {
							PPLog.d("pplus", "verifyStoreEx onSuccess : " + storeInAppId);
							// The transaction id from the extras becomes the order id; the payload
							// and token come from the server result.
							JSONManager.invokeOnPurchase(storeInAppId, storeTransactionId, result.getDeveloperPayload(), result.getPurchaseToken(), storeTime, false);
						}
						isDelegateCalled = true;
						finish();
					}
				}
			};
			
			if (pg == PPConfig.PG.TSTORE) {
				// The time is sent as a decimal string, so 1500 becomes "1500".
				PPCore.getInstance().verifyTStore(storeInAppId, storeTransactionId, "" + storeTime, storeApplicationId, storeTxid, storeReceipt, callback);
			} else if (pg == PPConfig.PG.OLLEHMARKET) {
				PPCore.getInstance().verifyOllehStore(storeInAppId, storeTransactionId, "" + storeTime, storeApplicationId, callback);
			} else {
				throw new Error("not implemented PG: " + pg.toString());
			}
		}
		break;
		
		default:
			break;
		}
	}
	
	/**
	 * Queues a retry on the core handler 3000 ms later. Each call queues its own runnable, and
	 * each runnable checks isDelegateCalled before showing the dialog and resending.
	 */
	final void postDeliverying() {
		// retry the delivery after a short delay
		PPCore.getInstance().getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {				
				if (isDelegateCalled) {
					return;
				}
				showDiag();
				doBackgroundDeliverying();
			}
			
		}, 3000);
	}

	/**
	 * Replaces any wait dialog that is showing. The dialog cannot be cancelled, and its button
	 * queues another delayed retry instead of closing the screen.
	 */
	final void showDiag() {
		if (verifyDialog != null) {
			verifyDialog.dismiss();
		}
		verifyDialog = new AlertDialog.Builder(this)
		.setPositiveButton(R.string.pp_close, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				postDeliverying();
			}
		})
		.setTitle(R.string.pp_alert)
		.setMessage(R.string.pp_payment_deliver_alert_wait)
		.setCancelable(false)
		.show();
	}

	/**
	 * Quitting marks the outcome as reported, so queued retries drop out. Retry sends the request
	 * at once, with no delay.
	 */
	final void showReallyQuitDiag() {
		rQuitDialog = new AlertDialog.Builder(this)
		.setMessage(R.string.pp_payment_deliver_alert_quit)
		.setPositiveButton(R.string.pp_close, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				isDelegateCalled = true;
				finish();
			}
		})
		.setNegativeButton(R.string.pp_payment_deliver_alert_retry, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				doBackgroundDeliverying();
			}
		})
		.setCancelable(false)
		.show();
	}
	
	@Override
	public void finish() {
		if (verifyDialog != null) {
			verifyDialog.dismiss();
		}
		
		if(rQuitDialog != null) {
			rQuitDialog.dismiss();
		}
		
		sPopActivity = null;
		super.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On an invalid core instance the activity finishes, which clears sPopActivity, and the
		// return skips the assignment at the end.
		if(!Utility.checkValidInstance(true)) {
			finish();
			return;
		}
		
		pg = PPCore.getInstance().getConfig().optionalConfig.pg;
		
		extra = this.getIntent().getExtras();
		
		if (extra != null) {
			// Only an instance started while none is live reads the extras and starts
			// verification.
			if(sPopActivity == null) {
				showDiag();

				signedData = extra.getString("purchase_data");
				signature = extra.getString("signature");
				storeInAppId = extra.getString("inapp_id");
				storeTransactionId = extra.getString("transaction_id");
				storeTime = extra.getLong("time");
				
				storeApplicationId = extra.getString("application_id");
				storeTxid = extra.getString("txid");
				storeReceipt = extra.getString("receipt");
				
				doBackgroundDeliverying();
			} 
		}
		
		// Runs even when extras are missing, so a later instance also replaces the static
		// reference.
		sPopActivity = this;
	}
	
}
