/*
 * The server's check of one Google Play purchase: a pass flag, the product and order ids, the
 * developer payload, the purchase token and a time value.
 */
package com.brareno.core.model.purchase;

/**
 * The server's verification of one Google Play purchase.
 */
public class GoogleIAPResult {
	private boolean result;
	private String productId;
	private String orderId;
	private String developerPayload;
	private String purchaseToken;
	private long time;

	/**
	 * Named getResult, where VerifyResult exposes the same kind of flag as isResult.
	 */
	public boolean getResult() {
		return result;
	}

	public String getProductId() {
		return productId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public long getTime() {
		return time;
	}
}
