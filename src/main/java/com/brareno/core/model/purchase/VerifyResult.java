/*
 * A receipt verdict carrying only the flag, the developer payload and the purchase token, fewer
 * fields than GoogleIAPResult.
 */
package com.brareno.core.model.purchase;

/**
 * The server's verification of a store receipt.
 */
public class VerifyResult {
	private boolean result;
	private String developerPayload;
	private String purchaseToken;

	public boolean isResult() {
		return result;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}
}
