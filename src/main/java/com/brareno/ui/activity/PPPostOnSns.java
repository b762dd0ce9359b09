package com.brareno.ui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Posts a text (extra ETC) on an SNS (extra SNS). No SNS client is part of this build, so
 * nothing can be posted: the screen answers at once as a cancelled post with the SNS extra.
 */
public class PPPostOnSns extends PPBaseActivity {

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
