package com.brareno.ui.internal;

import android.content.DialogInterface;

/**
 * A cancelled contacts question counts as false.
 */
final class CheckDeviceContacts$1$2 implements DialogInterface.OnCancelListener {
	final CheckDeviceContacts$1 outer;

	CheckDeviceContacts$1$2(CheckDeviceContacts$1 outer) {
		this.outer = outer;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		JSONManager.invokeOnCheckDeviceContacts(String.valueOf(false), false);
	}
}
