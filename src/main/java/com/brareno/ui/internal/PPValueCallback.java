package com.brareno.ui.internal;

/** Result of a UIHelper step: error tells whether param is the failure or the value. */
public interface PPValueCallback {
	void onResult(boolean error, Object param);
}
