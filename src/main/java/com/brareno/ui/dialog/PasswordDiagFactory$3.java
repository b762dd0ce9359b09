package com.brareno.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Key listener of a password dialog: the search key does not close it. */
final class PasswordDiagFactory$3 implements DialogInterface.OnKeyListener {

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
