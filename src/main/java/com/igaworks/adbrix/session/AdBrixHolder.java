/*
 * Creates one AdBrixImpl when the class loads and registers it with TrackingManager under
 * "ADBrix". getInstance hands out that same object, rebuilding it only if the field is null.
 */
package com.igaworks.adbrix.session;

import com.igaworks.adbrix.interfaces.AdBrixApi;
import com.igaworks.callback.TrackingCallback;
import com.igaworks.tracking.TrackingManager;

public class AdBrixHolder {

	private static AdBrixApi instance;
	
	static{
		if(instance == null){
			instance = new AdBrixImpl();
		}
		TrackingManager.register("ADBrix", (TrackingCallback)instance);
	}
	
	public static AdBrixApi getInstance(){
		if(instance == null){
			instance = new AdBrixImpl();
		}
		return instance;
	}
	
	
}
