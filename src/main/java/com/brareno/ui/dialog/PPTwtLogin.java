package com.brareno.ui.dialog;

import android.content.Intent;
import android.os.Bundle;

import com.brareno.ui.activity.PPBaseActivity;

/**
 * Twitter sign-in screen. No Twitter client is part of this build, so the sign-in cannot be
 * made: the screen answers at once as a cancelled sign-in, handing the SNS extra back as
 * PPFbLogin does when its sign-in does not complete.
 */
public class PPTwtLogin extends PPBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		if (getIntent() != null && getIntent().getExtras() != null) {
			result.putExtra("SNS", getIntent().getExtras().getSerializable("SNS"));
		}
		setResult(RESULT_CANCELED, result);
		finish();
	}
}
