/*
 * Turns a raw string response into a PromotionInfoModel and passes it to a ResultListener, logging
 * each stage under the IGAW_QA tag. A null response, or an exception while parsing, gives the
 * listener null instead of a model. If the listener throws while taking a model, it is called a
 * second time with null.
 */
package com.igaworks.adbrix.cpe;

import android.content.Context;

import com.igaworks.adbrix.parser.ResponseParser;
import com.igaworks.adbrix.listener.ResultListener;
import com.igaworks.adbrix.model.PromotionInfoModel;
import com.igaworks.callback.StringCallback;
import com.igaworks.session.Logger;

class PromotionInfoCallback implements StringCallback {

	@Override
	public void onResponse(String responseResult) {
		if(responseResult == null) {
			try{
				listener.onResult(null);
				Logger.log(context, "IGAW_QA", "responseResult null Error", 3);
			} catch(Exception e) {
				e.printStackTrace();
				Logger.log(context, "IGAW_QA", e.getMessage(), 0);
			}
		}else {
			try{
				Logger.log(context, "IGAW_QA", "getPromotionInfo result : "+responseResult, 3);
				
				PromotionInfoModel viModel = ResponseParser.parsePromotionInfo(responseResult);
				
				// An invalid model is still passed to the listener; only its message is logged.
				if(viModel == null)
					Logger.log(context, "IGAW_QA", "viModel is null", 3);
				else
					if(!viModel.isValid())
						Logger.log(context, "IGAW_QA", viModel.getMessage(), 3);
				
				listener.onResult(viModel);
			} catch(Exception e) {
				// The inner try keeps a listener failure on null from escaping onResponse.
				try{
					e.printStackTrace();
					Logger.log(context, "IGAW_QA", "getPromotionInfo error : "+e.toString(), 3);
					listener.onResult(null);
				}catch(Exception ex){
					ex.printStackTrace();
					Logger.log(context, "IGAW_QA", ex.getMessage(), 0);
				}
			}
		}
	}

	private final ResultListener listener;
	final AdBrixRequester parent;

	PromotionInfoCallback(AdBrixRequester adbrixrequester, ResultListener listener, Context context) {
		super();
		this.parent = adbrixrequester;
		this.listener = listener;
		this.context = context;
	}

	private final Context context;

}
