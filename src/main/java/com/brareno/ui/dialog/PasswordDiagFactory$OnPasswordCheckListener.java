package com.brareno.ui.dialog;

/**
 * Receives a password of at least 8 characters, after the keyboard has been hidden.
 */
public interface PasswordDiagFactory$OnPasswordCheckListener {
	void onCheck(String password);
}
