/*
 * Fetches an ad item's detail info off the main thread. On success it opens AdDetailDialog; on
 * failure it shows a toast with the SDK's error message. After the dialog is shown, detailTask
 * stays set for 1000 ms, and AccumulationFragment ignores new detail requests during that time.
 */
package com.tortara.slhclient.fragment;

import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.tnkfactory.ad.AdItem;

class AdDetailTask extends AsyncTask<Void, Void, String> {
	
	final AccumulationFragment fragment;
	final AdItem adItem;
	final int infoType;
	
	AdDetailTask(AccumulationFragment fragment, AdItem adItem, int infoType) {
		super();
		this.fragment = fragment;
		this.adItem = adItem;
		this.infoType = infoType;
	}
	
	void clearDetailTask() {
		fragment.detailTask = null;
	}

	@Override
	protected String doInBackground(Void... params) {
		int ret = adItem.requestInfo(fragment.context, infoType);
		// A return of 0 means success; any other value is turned into the item's error message.
		return (ret == 0) ? null : adItem.getErrorMessage();
	}
	
	@Override
	protected void onPostExecute(String errorMessage) {
		long postDelayed = 0;
		try {
			if (errorMessage == null) {
				FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
				AdDetailDialog.newInstance(fragment, adItem).show(fm, "DetailDialog");
				postDelayed = 1000;
			} else {
				Toast.makeText(fragment.context, "상세 데이터 조회 실패:" + errorMessage, Toast.LENGTH_LONG).show();
			}
		} finally {
			// The finally block clears detailTask even if opening the dialog throws, so one
			// failure cannot block later detail requests.
			if (postDelayed > 0) {
				fragment.handler.postDelayed(ClearDetailRunnable.create(AdDetailTask.this), postDelayed);
			} else {
				clearDetailTask();
			}
		}
	}

}
