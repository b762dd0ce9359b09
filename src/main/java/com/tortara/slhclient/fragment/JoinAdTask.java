/*
 * Sends the join request for one ad off the main thread. On success it calls adItem.gotoMarket and
 * refreshes the cached list and the adapter; otherwise it toasts the error message.
 */
package com.tortara.slhclient.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.tnkfactory.ad.AdItem;

class JoinAdTask extends AsyncTask<Void, Void, String> {
	
	final AccumulationFragment fragment;
	final AdItem adItem;

	JoinAdTask(AccumulationFragment fragment, AdItem adItem) {
		super();
		this.fragment = fragment;
		this.adItem = adItem;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		int ret = adItem.requestJoin(fragment.context);
		return (ret == 0) ? null : adItem.getErrorMessage();
	}
	
	@Override
	protected void onPostExecute(String errorMessage) {
		// Cleared before anything else, so a failure does not block later join requests.
		fragment.joinTask = null;
		if (errorMessage == null) {
			adItem.gotoMarket(fragment.context, null);
			fragment.adItemList.refresh(fragment.context);
			fragment.adapter.refreshList();
		} else {
			Toast.makeText(fragment.context, "광고 참여 실패:" + errorMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	
}
