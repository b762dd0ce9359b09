package com.brareno.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.brareno.ui.internal.UIHelper;

import java.util.ArrayList;

/**
 * Base of the SDK's screens: each one is registered in UIHelper.ppActivities while it lives, so
 * exitToGame can close them all, and follows the SDK's screen orientation.
 */
public class PPBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIHelper.registerActivity(this);
		UIHelper.doRotateScreenIncludingSensorLandscape(this);
	}

	@Override
	protected void onDestroy() {
		UIHelper.unregisterActivity(this);
		super.onDestroy();
	}

	/** The activity that holds this screen: its parent when embedded, else the screen itself. */
	public Activity getContainerAcitivity() {
		return getParent() != null ? getParent() : this;
	}

	/** Finishes every SDK screen that is open, this one among them. */
	protected void finishAllActivityOnTop() {
		for (Activity activity : new ArrayList<Activity>(UIHelper.ppActivities)) {
			activity.finish();
		}
	}
}
