/*
 * Stores this SDK's version string in the static VersionInfo.version field.
 */
package com.igaworks.adbrix.cpe;

import com.igaworks.session.VersionInfo;

public class SdkVersion extends VersionInfo {
	public static void setVersion() {
		VersionInfo.version = "4.0.6a";
	}
}
