package com.brareno.ui.internal;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The yes/no answer to "find friends by contacts?". makeYesNoDiag puts "yes" on the negative
 * button.
 */
final class CheckDeviceContacts$1$1 implements DialogInterface.OnClickListener {
	final CheckDeviceContacts$1 outer;

	CheckDeviceContacts$1$1(CheckDeviceContacts$1 outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		JSONManager.invokeOnCheckDeviceContacts(String.valueOf(true), which == AlertDialog.BUTTON_NEGATIVE);
	}
}
