/*
 * Checks whether a purchase may proceed, then hands off to a store-specific input screen. onCreate
 * reads the in-app id and first-pay flag from the intent and asks the core for the pay limit. If
 * certification is required, PPMemberApprove is started for a result, and onActivityResult repeats
 * the limit check once approval returns. When payment is possible, showPurchaseView starts the
 * input activity for the configured pg; failure paths report through JSONManager and then finish.
 */
package com.brareno.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.exception.MarketFailException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.PayLimitResult;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.ErrorCode;
import com.brareno.core.model.YN;
import com.brareno.ui.activity.login.PPMemberApprove;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.Utility;

public class PPPurchaseActivity extends PPBaseActivity {
	
	/**
	 * Request code for member approval, matched in onActivityResult.
	 */
	public final static int REQUIRE_MEMBER_CONFIRM = 1;
	/**
	 * Read from "FIRST_PAY_YN". When true, a server answer saying this is not a first payment
	 * fails the purchase with API_ERR_PAY_NOT_FIRST.
	 */
	boolean isFirstPay;
	/**
	 * Product id from "INAPP_ID". It goes into every failure callback and is forwarded to the
	 * input activity.
	 */
	String storeInAppId ="";
	/**
	 * Filled from the pay-limit result just before showPurchaseView and passed on as
	 * "PRODUCT_TYPE".
	 */
	String productType="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		if (!Utility.checkValidInstance(true))
		{
			finish();
			return;
		}
		
    	PPLog.d("pplus_iap", "PPPurchaseActivity!!");
		storeInAppId = getIntent().getStringExtra("INAPP_ID");
		isFirstPay = getIntent().getBooleanExtra("FIRST_PAY_YN", false);
    	
		PPLog.d("pplus_iap", "storeInAppID : "+storeInAppId);
		PPLog.d("pplus_iap", "isRequireAdultAuth : "+PPCore.getInstance().isRequireAdultAuth());
		
		// Checks run in order: certification first, then whether payment is possible, then the
		// first-pay rule. A request error is reported as a server internal error.
		PPCore.getInstance().getPayLimit(new ApiCallbackAdapter<PayLimitResult>() {

			@Override
			public void onError(Throwable e) {
				PPLog.d("pplus_iap", "PayLimitRequest onError... :"+e);
	            long timestamp = System.currentTimeMillis();
		        JSONManager.invokeOnPurchaseFail(storeInAppId, timestamp, new MarketFailException(ErrorCode.API_ERR_PAY_PPSVR_INTERNAL_ERROR));
				finish();
			}

			@Override
			public void onSuccess(PayLimitResult result) {
				PPLog.d("pplus_iap", " Recv Result : "+result.toString());
				if(result.isRequireCert() == YN.Y)
				{
					PPLog.d("pplus_iap", "Require member approve...");
					Intent i = new Intent(PPPurchaseActivity.this, PPMemberApprove.class);
			   		i.putExtra("state", "pay");
			   		startActivityForResult(i, REQUIRE_MEMBER_CONFIRM);
				}
				else
				{
					PPLog.d("pplus_iap", "don't need member approve!!! ");
					if (result.isPossiblePay() == YN.Y) {
						// Example: the caller passes true but the server returns isFirstPay N, so
						// the purchase fails. If the caller passes false, the server's flag is not
						// checked.
						if(isFirstPay && result.isFirstPay() == YN.N){
							PPLog.d("pplus_iap", "no first pay, fail to purchase! storeId:"+storeInAppId);
							long timestamp = System.currentTimeMillis();
					        JSONManager.invokeOnPurchaseFail(storeInAppId, timestamp, new MarketFailException(ErrorCode.API_ERR_PAY_NOT_FIRST));
							finish();
						} else {
							productType = result.getProductType();
							showPurchaseView();
						}
					}
					else
					{
						PPLog.i("pplus_iap", "Purchase limit exceed!!!");
						long timestamp = System.currentTimeMillis();
						// On an exceeded limit, the callback also carries the limit and remaining
						// amounts from the result.
						JSONManager.invokeOnPurchaseFailPayLimit(storeInAppId, timestamp, result.getPayLimitAmount(), result.getRemainingAmount(), new MarketFailException(ErrorCode.API_ERR_PAY_LIMIT_EXCEED));
						finish();
					}
				}
			}
		}, storeInAppId, isFirstPay);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		PPLog.d("pplus_iap", "activity result... requestCode:"+requestCode+". resultCode:"+resultCode);
		switch(requestCode)
		{
		case REQUIRE_MEMBER_CONFIRM:
			
			// 1123899: member approval cancelled by the user
			if(resultCode == 1123899) {
				PPLog.d("pplus_iap", "Purchae User Cancel...");
				
				// This failure is reported with timestamp 0, while the other failures use the
				// current time.
				JSONManager.invokeOnPurchaseFail(storeInAppId, 0, new MarketFailException(ErrorCode.API_ERR_PAY_USER_CANCEL));
				
				finish();
			}else {
				PPLog.d("pplus_iap", "Purchae Next Working...");
				// Any other result code runs the same limit check again. It mirrors onCreate,
				// except that a second certification requirement counts as an internal error, so
				// approval is never requested twice.
				PPCore.getInstance().getPayLimit(new ApiCallbackAdapter<PayLimitResult>() {

					@Override
					public void onError(Throwable e) {
						PPLog.d("pplus_iap", "PayLimitRequest2 onError... :"+e);
			            long timestamp = System.currentTimeMillis();
				        JSONManager.invokeOnPurchaseFail(storeInAppId, timestamp, new MarketFailException(ErrorCode.API_ERR_PAY_PPSVR_INTERNAL_ERROR));
						finish();
					}

					@Override
					public void onSuccess(PayLimitResult result) {
						PPLog.d("pplus_iap", " Recv Result2 : "+result.toString());
						if(result.isRequireCert() == YN.Y)
						{
							PPLog.e("pplus_iap", " member approve success... but, require_cert=Y again!!!...");
							long timestamp = System.currentTimeMillis();
					        JSONManager.invokeOnPurchaseFail(storeInAppId, timestamp, new MarketFailException(ErrorCode.API_ERR_PAY_PPSVR_INTERNAL_ERROR));
							finish();
						}
						else
						{
							PPLog.d("pplus_iap", "don't need member approve!!! ");
							if (result.isPossiblePay() == YN.Y) {
								if(isFirstPay && result.isFirstPay() == YN.N){
									PPLog.d("pplus_iap", "no first pay, fail to purchase! storeId:"+storeInAppId);
									long timestamp = System.currentTimeMillis();
							        JSONManager.invokeOnPurchaseFail(storeInAppId, timestamp, new MarketFailException(ErrorCode.API_ERR_PAY_NOT_FIRST));
									finish();
								} else {
									productType = result.getProductType();
									showPurchaseView();
								}	
							}
							else
							{
								PPLog.i("pplus_iap", "Purchase limit exceed!!!");
								long timestamp = System.currentTimeMillis();
								JSONManager.invokeOnPurchaseFailPayLimit(storeInAppId, timestamp, result.getPayLimitAmount(), result.getRemainingAmount(), new MarketFailException(ErrorCode.API_ERR_PAY_LIMIT_EXCEED));
								finish();
							}
						}
					}
				}, storeInAppId, isFirstPay);
			}
			
			break;
		}
	}
	
	/**
	 * The store input activity is looked up by name, so each store's jar is needed on the
	 * classpath only for the configured pg. A missing class logs the jar name, reports the purchase
	 * failed and finishes with result 0.
	 */
	final void showPurchaseView() {
		String stringClass = null;

		Class<?> inputClass = null;

		try {
			// Maps the configured pg to the class name of its input activity; any other value
			// leaves the name null.
			switch (PPCore.getInstance().getConfig().optionalConfig.pg) {
			case TSTORE:
				stringClass = "com.brareno.ui.activity.PPPurchaseTstoreInputActivity";
				break;
			case OLLEHMARKET:
				stringClass = "com.brareno.ui.activity.PPPurchaseOllehInputActivity";
				break;
			case OZMARKET:
				stringClass = "com.brareno.ui.activity.PPPurchaseOzStoreInputActivity";
				break;
			case GOOGLEPLAY:
				stringClass = "com.brareno.ui.activity.PPPurchaseGoogleplayInputActivity";
				break;
			default:
				break;
			}

			if (stringClass != null) {
				// Throws ClassNotFoundException when the store's classes are not on the classpath,
				// which is handled below.
				inputClass = Class.forName(stringClass);
			}
		} catch (ClassNotFoundException e) {
			String jarName = "Purchase jar";
			
			switch (PPCore.getInstance().getConfig().optionalConfig.pg) 
			{
			case TSTORE:
				jarName = "pp_tstorePayment.jar";
				break;
			case OLLEHMARKET:
				jarName = "pp_ollehPayment.jar";
				break;
			case OZMARKET:
				jarName = "pp_ozPayment.jar";
				break;
			case GOOGLEPLAY:
				jarName = "pp_googlePayment.jar";
				break;
			default:
				break;
			}
			Log.e("pplus_iap", "Failed to load " + jarName 
					+ " file. Do you include this file to the project classpath?");
			JSONManager.invokeOnPurchaseFail(storeInAppId, System.currentTimeMillis(), new MarketFailException(ErrorCode.API_ERR_PAY_GOOGLE_NOT_SUPPORTED));

			setResult(0);
			finish();
			return;
		} catch (IllegalStateException e) {
			/*
			 * Unity 에서는 onCreate 함수 안에서 실행했을때, memory leak이 날경우 간헐적으로 가상머신 죽음 아주 희박한 확률로 발생
			 */
			Log.w("pplus_iap", "onCreate_ISE! in Unity, there is a starnge phenomenon, when memory leak..");
			// This path returns without finishing the activity or sending a purchase-fail
			// callback.
			return;
		}
		
		// An unlisted pg leaves inputClass null: the purchase fails as not supported.
		if(inputClass == null)
		{
			JSONManager.invokeOnPurchaseFail(storeInAppId, System.currentTimeMillis(), new MarketFailException(ErrorCode.API_ERR_PAY_GOOGLE_NOT_SUPPORTED));
			finish();
		}else{
			// The input activity gets the product id and type, and this activity finishes right
			// after so the input screen takes its place.
			Intent inputIntent = new Intent(this, inputClass);
			inputIntent.putExtra("INAPP_ID", storeInAppId);
			inputIntent.putExtra("PRODUCT_TYPE", productType);
			startActivity(inputIntent);
			finish();
		}
	}

}
