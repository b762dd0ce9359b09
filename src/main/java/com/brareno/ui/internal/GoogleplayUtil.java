/*
 * Stand-in for the Google Play part of the store jar (pp_googlePayment.jar), which no registry
 * serves: a plain billing service on this device. It answers every purchase unpaid; nothing here
 * sets it to paid, only test code may (its paid field). A paid purchase is kept as unfinished until
 * finishPurchase.
 * Kept with the sources, not in stubs/, because it calls the SDK's own classes.
 */
package com.brareno.ui.internal;

import com.brareno.core.internal.util.PPLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GoogleplayUtil {
	private static boolean paid = false;
	/** order id -> purchase data of paid purchases that are not finished yet */
	private static final Map<String, String> unfinished = new LinkedHashMap<String, String>();

	private GoogleplayUtil() {
	}

	/**
	 * Buys the product: null when the billing service answers unpaid, else the purchase data
	 * (orderId, productId, purchaseTime, developerPayload, purchaseToken) as JSON.
	 */
	public static synchronized String purchase(String productId, String developerPayload) {
		if (!paid) {
			return null;
		}
		JSONObject data = new JSONObject();
		String orderId = "GPA." + System.nanoTime();
		try {
			data.put("orderId", orderId);
			data.put("productId", productId);
			data.put("purchaseTime", System.currentTimeMillis());
			data.put("developerPayload", developerPayload == null ? "" : developerPayload);
			data.put("purchaseToken", Long.toHexString(Double.doubleToLongBits(Math.random())));
		} catch (JSONException e) {
			PPLog.e("pplus_iap", "purchase data", e);
			return null;
		}
		unfinished.put(orderId, data.toString());
		return data.toString();
	}

	/** Consumes the purchase: it no longer counts as unfinished. */
	public static synchronized void finishPurchase(String orderId) {
		unfinished.remove(orderId);
	}

	/** Unfinished purchases are only counted here; the retry ends at once. */
	public static void retryUnfinishedTransaction() {
		Utility.callDelegateOnRetryUnfinishedPurchaseEnd();
	}

	public static void unfinishedTransactionCount() {
		int count;
		synchronized (GoogleplayUtil.class) {
			count = unfinished.size();
		}
		Utility.callDelegateUnfinishedPurchaseItemCount(count);
	}
}
