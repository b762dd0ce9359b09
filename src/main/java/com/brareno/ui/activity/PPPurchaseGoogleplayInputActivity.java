/*
 * Stand-in for the Google Play purchase screen of the store jar (pp_googlePayment.jar), which no
 * registry serves. It asks the billing stand-in (GoogleplayUtil) to buy INAPP_ID: unpaid, the
 * purchase fails with the market's cancel code; paid (test code only), the purchase goes to
 * PPPurchasePopActivity, which has the platform verify it.
 * Kept with the sources, not in stubs/, because it calls the SDK's own classes.
 */
package com.brareno.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brareno.core.exception.MarketFailException;
import com.brareno.core.model.ErrorCode;
import com.brareno.ui.internal.GoogleplayUtil;
import com.brareno.ui.internal.JSONManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PPPurchaseGoogleplayInputActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String inAppId = getIntent().getStringExtra("INAPP_ID");
		String purchaseData = GoogleplayUtil.purchase(inAppId, getIntent().getStringExtra("PRODUCT_TYPE"));
		if (purchaseData == null) {
			JSONManager.invokeOnPurchaseFail(inAppId, System.currentTimeMillis(),
					new MarketFailException(ErrorCode.API_ERR_PAY_USER_CANCEL));
			finish();
			return;
		}
		try {
			JSONObject data = new JSONObject(purchaseData);
			Intent pop = new Intent(this, PPPurchasePopActivity.class);
			pop.putExtra("purchase_data", purchaseData);
			pop.putExtra("signature", data.getString("purchaseToken"));
			pop.putExtra("inapp_id", inAppId);
			pop.putExtra("transaction_id", data.getString("orderId"));
			pop.putExtra("time", data.getLong("purchaseTime"));
			startActivity(pop);
		} catch (JSONException e) {
			JSONManager.invokeOnPurchaseFail(inAppId, System.currentTimeMillis(),
					new MarketFailException(ErrorCode.API_ERR_PAY_GOOGLE_UNKNOWN));
		}
		finish();
	}
}
