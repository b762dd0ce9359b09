/*
 * Reports whether a package is installed by asking the PackageManager for its application info.
 */
package com.igaworks.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class PackageInstallChecker {
	public static boolean isPackageInstalled(Context context, String packageName){
		
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		
		packageManager = context.getPackageManager();
		
		try {
			// Flags 0 requests no extra data; an unknown name throws NameNotFoundException, which
			// yields false.
			applicationInfo = packageManager.getApplicationInfo(packageName, 0);
			
		} catch (NameNotFoundException e) {
			// 설치되지 않은 패키지
			applicationInfo = null;
		}
		
		return applicationInfo != null ? true : false;
		
	}
	
}
