/*
 * Shows a message as a short Android toast in the given context.
 */
package com.brareno.ui.internal;

import android.content.Context;
import android.widget.Toast;

public class CommonUtility {
	public static void makeToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
