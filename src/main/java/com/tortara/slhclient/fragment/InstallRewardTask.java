/*
 * Requests the install reward for one ad off the main thread. On success it refreshes the cached
 * ad list, the adapter and the user info; otherwise it shows the error in a toast.
 */
package com.tortara.slhclient.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.tnkfactory.ad.AdItem;

class InstallRewardTask extends AsyncTask<Void, Void, String> {

	final AccumulationFragment fragment;
	final AdItem adItem;

	InstallRewardTask(AccumulationFragment fragment, AdItem adItem) {
		super();
		this.fragment = fragment;
		this.adItem = adItem;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		int ret = adItem.requestRewardForInstall(fragment.context);
		return (ret == 0) ? null : adItem.getErrorMessage();
	}
	
	@Override
	protected void onPostExecute(String errorMessage) {
		// Cleared first, so another install request can start whether this one succeeded or
		// failed.
		fragment.installTask = null;
		if (errorMessage == null) {
			// Refresh cached ad list.
			fragment.adItemList.refresh(fragment.context);
			fragment.adapter.refreshList();
			// Refresh user info.
			fragment.loadUserInfo();
		} else {
			Toast.makeText(fragment.context, "적립 요청 실패:" + errorMessage, Toast.LENGTH_LONG).show();
		}
	}
	
}
