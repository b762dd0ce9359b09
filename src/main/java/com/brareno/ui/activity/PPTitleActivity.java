/*
 * Builds a screen from a shared title layout and a content layout supplied by the subclass.
 * onCreate sets the frame layout, inflates the content (and, if asked, a footer) into containers
 * in that frame, fills the status text with the user name when logged in, and wires the close
 * button. Only then does it call the subclass's init, sending any throwable to gotoError. A child
 * screen that returns result 1123899 makes this screen return the same code and finish, so a whole
 * stack of these screens unwinds.
 */
package com.brareno.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.widget.PPTitle;

public abstract class PPTitleActivity extends PPLoadingActivity {
	/**
	 * Frame layout set in onCreate; the content container, footer container, title, status text
	 * and close button are all looked up by id inside it.
	 */
	int							layoutId = R.layout.pp_title_screen;
	PPTitle titleView;

	abstract void init();


	/**
	 * Also caches titleView, which setTitle relies on. Because it runs from both onCreate and
	 * onRestart, the user name is re-read whenever the screen comes back. A layout without the
	 * status text stops after the title lookup.
	 */
	private void setStatusBar() {
		titleView = (PPTitle) findViewById(R.id.pp_title);

		TextView statusText = (TextView) findViewById(R.id.pp_top_status_text);
		if (statusText == null)
			return;

		if (PPCore.getInstance().isLoggedIn()) {
			try {
				String uname = UIHelper.getUserName(getApplicationContext());
				statusText.setText(uname);
			} catch (Throwable t) {
				// a missing user name leaves the status text unchanged
			}
		}
	}

	abstract int getContentId();

	public int getFooterId() {
		return -1;
	}

	boolean useFooter() {
		return false;
	}

	boolean useContent() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1123899 is the close-the-stack code: each screen receiving it sets the same result and
		// finishes, so its own caller gets it in turn.
		if(resultCode == 1123899) {
			setResult(1123899);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);

		if (useContent()) {
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			LinearLayout ll = (LinearLayout) findViewById(R.id.pp_title_screen_content);
			// Passing the container as root attaches the inflated content to it.
			inflater.inflate(getContentId(), ll);
		}

		// The footer container is made visible only here, and getFooterId must return a real
		// layout id whenever useFooter returns true.
		if (useFooter()) {
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.pp_title_screen_footer);
			rl.setVisibility(View.VISIBLE);
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			inflater.inflate(getFooterId(), rl);
		}
		
		setStatusBar();

		ImageButton topstatusClose = (ImageButton) findViewById(R.id.pp_topstatus_close);
		topstatusClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				exit(PPTitleActivity.this);
			}
		});
		// init runs last, after content, status and close button are in place. A throwable from it
		// is routed to gotoError instead of ending the activity.
		try {
			init();
		} catch (Throwable t) {
			gotoError(t);
		}
	}

	protected void exit(Activity activity) {
		UIHelper.exitToGame(activity);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		setStatusBar();
	}


	/**
	 * Works only after onCreate, since titleView is found in setStatusBar.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}
}
