package com.brareno.ui.dialog;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.util.Util;
import com.brareno.ui.internal.CallbackManager;
import com.brareno.ui.internal.JSONManager;

import java.util.HashMap;

/**
 * Result of the nickname update. Both paths release the guard, close the dialog, take the
 * OPEN_PROFILE callback once, and report view close 5.
 */
class PPSetProfileNickname$2$1$1 extends ApiCallbackAdapter<HashMap<String, String>> {
	
	final PPSetProfileNickname$2$1 callback;
	
	PPSetProfileNickname$2$1$1(PPSetProfileNickname$2$1 callback) {
		this.callback = callback;
	}
	
	@Override
	public void onError(Throwable e) {
		// On failure the exception is passed with false, unlike the close button, which passes
		// true and null.
		callback.clickListener.dialog.btnRelease();
		callback.clickListener.dialog.finish();
		
		//open profile 콜백 해제 후 콜백 호출
    	JSONManager.invokeOnProfileFail("nickname", false, e, 
    			CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE));
		
    	// on close view 콜백 호출
    	JSONManager.invokeOnViewClose(5);
	}
	@Override
	public void onSuccess(HashMap<String, String> updated) {
		callback.clickListener.dialog.btnRelease();
		callback.clickListener.dialog.finish();
				
		//open profile 콜백 해제 후 콜백 호출
		JSONManager.invokeOnProfile("nickname", Util.getGson().toJson(updated),
		CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE));
	
		// The new nickname is the text captured when OK was tapped, not a value read from the
		// server map.
		JSONManager.invokeOnProfileChange(callback.newNickname, null, false);
	
		// on close view 콜백 호출
		JSONManager.invokeOnViewClose(5);
	}
}
