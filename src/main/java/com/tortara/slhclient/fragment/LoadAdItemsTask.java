package com.tortara.slhclient.fragment;

import android.os.AsyncTask;

import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdItemList;

import java.text.DecimalFormat;

class LoadAdItemsTask extends AsyncTask<Void, Void, Void> {
	
	final AccumulationFragment fragment;
	private AdItemList loaded;
	
	LoadAdItemsTask(AccumulationFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Runs off the main thread; the list reaches the fragment in onPostExecute, so that the
			// list view never sees it change in the middle of a layout. On failure adItemList keeps
			// its previous value, which may be null.
			loaded = AdItemList.getAdItemList(fragment.getActivity(), 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void dummy) {
		String unit = "원";
		fragment.loadTask = null;
		if (loaded != null) {
			fragment.adItemList = loaded;
		}
		fragment.adapter.refreshList();
		fragment.setRefreshing(false);
		if (fragment.adItemList != null && fragment.adItemList.size() > 0) {
			// hasItems is assigned before the call because setRefreshEnabled reads it.
			fragment.setRefreshEnabled(fragment.hasItems = true);
			long totalPoint = 0;
			for (Object obj : fragment.adItemList) {
				AdItem adItem = (AdItem) obj;
				totalPoint += adItem.getPointAmount();
				// The unit shown comes from the last item; with no items it stays "원".
				unit = adItem.getPointUnit();
			}
			// Example: 1234567 is shown as "1,234,567".
			fragment.totalPointView.setText(new DecimalFormat("#,###,###").format(totalPoint));
		} else {
			fragment.setRefreshEnabled(fragment.hasItems = false);
			fragment.totalPointView.setText("0");
		}
		fragment.unitView.setText(unit + " ");
	}

}
