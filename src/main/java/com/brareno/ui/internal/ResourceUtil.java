package com.brareno.ui.internal;

import android.content.Context;
import android.content.res.Resources;

/** The SDK's resources, and strings looked up by name. */
public class ResourceUtil {
	private static Resources resources;
	private static String packageName;

	public static void init(Context context) {
		resources = context.getResources();
		packageName = context.getPackageName();
	}

	/** null before init. */
	public static Resources getResource() {
		return resources;
	}

	/** The string resource of that name, or "" when there is none. */
	public static String getStringResource(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? "" : context.getString(id);
	}

	/** The message for a result code of a platform command: string pp_result_<code>, or "". */
	public static String getConstantsInBrareNoSource(String command, String code) {
		if (resources == null) {
			return "";
		}
		int id = resources.getIdentifier("pp_result_" + code, "string", packageName);
		return id == 0 ? "" : resources.getString(id);
	}
}
