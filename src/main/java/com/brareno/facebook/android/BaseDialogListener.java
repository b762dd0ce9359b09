package com.brareno.facebook.android;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

/**
 * Facebook dialog listener that ignores errors and cancel; subclasses handle onComplete and
 * override what else they need.
 */
public abstract class BaseDialogListener implements DialogListener {

	@Override
	public void onFacebookError(FacebookError e) {
	}

	@Override
	public void onError(DialogError e) {
	}

	@Override
	public void onCancel() {
	}
}
