/*
 * Replaces the WebView's default JavaScript dialogs with AlertDialogs built on the given activity,
 * using the SDK's confirm and cancel strings.
 */
package com.brareno.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brareno.ui.R;

/** Shows a page's JavaScript alert and confirm dialogs over the SDK's web screens. */
public class PPWebChromeClient extends WebChromeClient {
	private final Activity activity;

	public PPWebChromeClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		// Not cancelable, so the button is the only way out, and result.confirm() always runs to
		// release the waiting script.
		new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.pp_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).show();
		// Returning true tells WebView the dialog is handled here, so it shows none of its own and
		// waits on result.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		// confirm() makes the page's JavaScript confirm() return true, and cancel() makes it
		// return false.
		new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.pp_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setNegativeButton(R.string.pp_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				}).show();
		return true;
	}
}
