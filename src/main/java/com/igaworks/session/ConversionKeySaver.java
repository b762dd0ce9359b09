/*
 * Records a conversion key once in the conversionCache preferences, using the key's decimal text
 * as the entry name and its int value as the entry value.
 */
package com.igaworks.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

class ConversionKeySaver implements Runnable {
	ConversionKeySaver(Settings2 settings, int conversionKey){
		this.settings = settings;
		this.conversionKey = conversionKey;
	}
	final Settings2 settings;
	private final int conversionKey;
	
	@Override
	public void run() {
		final String conversionCache = "conversionCache";
		SharedPreferences sp = null;
		SharedPreferences.Editor editor = null;
		
		sp = settings.context.getSharedPreferences(conversionCache, Context.MODE_PRIVATE);
		// An existing entry is left untouched and only logged, so saving key 42 twice writes "42"
		// -> 42 the first time only.
		if(sp.contains(String.valueOf(conversionKey))){
			
			Logger.log(settings.context, "IGAW_QA", "conversionKey was already saved in storage", Log.DEBUG);			
		}
		else{
			editor = sp.edit();
			editor.putInt(String.valueOf(conversionKey), conversionKey);		
			editor.commit();			
		}
	}

}
