/*
 * Gathers package names of installed apps without the system flag into one string with each name
 * followed by ';', gzip-compresses its bytes, and returns them Base64-encoded with no line breaks.
 * encodeInstalledApps runs getNonSystemPackageNames, then gzipCompress, then Base64;
 * gzipDecompress turns such gzip bytes back into a string.
 */
package com.brareno.core.internal.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 설치된 비시스템 앱의 패키지명 목록을 gzip 압축 후 Base64로 인코딩하는 함수를 제공하는 클래스
 *
 */

public final class InstalledAppsEncoder {
	
	public static String encodeInstalledApps(Context context) {
		String base64 = null;
		try {
			String appsStr = getNonSystemPackageNames(context);
			// isDigitsOnly is true for an empty string, so when no package qualifies or the lookup
			// failed nothing is encoded and null is returned.
			if (TextUtils.isDigitsOnly(appsStr) == false) {
				base64 = Base64.encodeToString(gzipCompress(appsStr), Base64.NO_WRAP);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return base64;
	}
	
	private static String gzipDecompress(byte[] compressed) throws IOException
	{
		 StringBuilder outStr = new StringBuilder();
		 ByteArrayInputStream in = new ByteArrayInputStream(compressed);
		 GZIPInputStream gzip = new GZIPInputStream(in, 1024);
		 byte[] buffer = new byte[1024];
		 // Both streams are closed in finally even when a read throws.
		 try {
			 int length = 0;
			 while ((length = gzip.read(buffer)) != -1) {
				 outStr.append(new String(buffer, 0, length));
			 }
		 } finally {
			 gzip.close();
			 in.close();
		 }
		 
		 return outStr.toString();
	}

	// Compress data.
	private static byte[] gzipCompress(String str) throws IOException {
		ByteArrayOutputStream rstBao = new ByteArrayOutputStream(str.length());
		GZIPOutputStream zos = new GZIPOutputStream(rstBao);
		try {
			zos.write(str.getBytes());
			// Closing the gzip stream writes its trailer before toByteArray; nulling zos stops
			// finally from closing it again.
			zos.close();
			zos = null;
			return rstBao.toByteArray();
		} finally {
			if (zos != null)
				zos.close();

			rstBao.close();
		}
	}
	
  private static String getNonSystemPackageNames(Context context) {
	StringBuilder sb = new StringBuilder();
	try {
		List<PackageInfo> apps = context.getPackageManager()
				.getInstalledPackages(0);
		for (PackageInfo app : apps) {
			String pn = app.packageName;
			// Keeps only packages lacking FLAG_SYSTEM, e.g. two such apps give "a.b;c.d;".
			if ((app.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				sb.append(pn).append(";");
			}
		}
	}
	catch (Exception e) {
		// On failure the names gathered so far are still returned.
		e.printStackTrace();
	}

	return sb.toString();
  }
}
