/*
 * Opens the publisher's web page with an ACTION_VIEW intent. The URL resource is chosen by the app
 * publisher, compared without case: INT, NPS, or the default for anything else. The order matches
 * PPMainMe.setPublisherInfo, so the page fits the publisher text shown beside the link.
 */
package com.brareno.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;

class PublisherLinkClickListener implements View.OnClickListener {

	final PPMainMe activity;

	PublisherLinkClickListener(PPMainMe activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url;
		String publisher = PPCore.getInstance().getAppPublisher();
		if (publisher.equalsIgnoreCase("INT")) {
			url = activity.getApplicationContext().getString(R.string.pp_publisher_int_url);
		} else if (publisher.equalsIgnoreCase("NPS")) {
			url = activity.getApplicationContext().getString(R.string.pp_publisher_nps_url);
		} else {
			url = activity.getApplicationContext().getString(R.string.pp_publisher_gms_url);
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}
}
