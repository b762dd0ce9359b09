/*
 * Turns a raw string response into a ViralUrlModel and passes it to a ResultListener, logging each
 * stage under the IGAW_QA tag. A null response makes the listener receive null. If parsing or
 * delivery throws, the error is only logged and the listener is not called with null.
 */
package com.igaworks.adbrix.cpe;

import android.content.Context;

import com.igaworks.adbrix.parser.ResponseParser;
import com.igaworks.adbrix.listener.ResultListener;
import com.igaworks.adbrix.model.ViralUrlModel;
import com.igaworks.callback.StringCallback;
import com.igaworks.session.Logger;

class ViralUrlCallback implements StringCallback {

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
				Logger.log(context, "IGAW_QA", "getViralUrl result : "+responseResult, 3);
				ViralUrlModel vuModel = ResponseParser.parseViralUrl(responseResult);
				
				// A null or invalid model is still passed on; these checks only add log lines.
				if(vuModel == null)
					Logger.log(context, "IGAW_QA", "vuModel is null", 3);
				else
					if(!vuModel.isValid())
						Logger.log(context, "IGAW_QA", vuModel.getMessage(), 3);
				
				listener.onResult(vuModel);
			} catch(Exception e) {
				// Unlike the null-response path, this catch does not notify the listener.
				try{
					e.printStackTrace();
					Logger.log(context, "IGAW_QA", "getViralUrl error : "+e.toString(), 3);
				}catch(Exception ex){
					ex.printStackTrace();
					Logger.log(context, "IGAW_QA", ex.getMessage(), 0);
				}
			}
		}
		
	}
	
	private final ResultListener listener;
	final AdBrixRequester parent;

	ViralUrlCallback(AdBrixRequester adbrixrequester, ResultListener listener, Context context) {
		super();
		this.parent = adbrixrequester;
		this.listener = listener;
		this.context = context;
	}

	private final Context context;
	
}
