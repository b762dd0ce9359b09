/*
 * Lists the counties of one district passed from PPSelectDistrict and returns the tapped county as
 * the "county" extra with RESULT_OK. init reads the district and the previous county srl, attaches
 * a county-mode DistrictAdapter and calls reloadData. reloadData shows the loading splash and asks
 * the core for the counties of the district's srl, and the listener adds the results to the
 * adapter.
 */
package com.brareno.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.model.District;
import com.brareno.ui.PPDelegate;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.RoundedRectListView;

import java.util.Iterator;
import java.util.List;

public class PPSelectCounty extends PPWhiteLabelSupportingActivity {
	RoundedRectListView lv;
	PPSelectDistrict.DistrictAdapter adapter;
	String districtName = null;
	int previousSelectedCountySrl ;
	District district; //corresponding district selected from PPSelectDistrict

	@Override
	int getContentId() {
		return R.layout.pp_select_county;
	}

	@Override
	boolean isTopOfWhiteLabeling() {
		return false;
	}

	@Override
	void init() {
		// Needs both the "county" and "county_srl" extras; if the intent has no extras bundle,
		// these calls throw.
		district = (District) getIntent().getExtras().getSerializable("county");
		previousSelectedCountySrl = getIntent().getExtras().getInt("county_srl");
		lv = (RoundedRectListView) findViewById(R.id.countylist);
		// true selects county mode: rows show getCountyName and hide the arrow, and only the
		// previously chosen county shows a check.
		adapter = new PPSelectDistrict.DistrictAdapter(getApplicationContext(), previousSelectedCountySrl, true);
		lv.setAdapter(adapter);
		adapter.setListViewHeightAutoChange(lv);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				i.putExtra("county", adapter.getItem(position));
				setResult(Activity.RESULT_OK, i);
				finish();
			}
		});
		
		districtName = district.getDistrictName();
		setTitle(districtName);

		reloadData();
	}

	@Override
	protected void reloadData() {
		showLoadingSplash();
		PPCore.getInstance().listCounty(new PPCoreSelecCountyListener(), district.getDistrictSrl());
	}
	
	@Override
	PPDelegate.UIType getWhiteLabelType() {
		return PPDelegate.UIType.LEADERBOARD;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!Utility.checkValidInstance(true)) {
			finish();
			return;
		}
	}
	
	@SuppressWarnings("hiding")
	private class PPCoreSelecCountyListener extends ApiCallbackAdapter<List<District>> {
		@Override
		public void onSuccess(List<District> result) {
			// Appends the results in list order after any rows already in the adapter, then
			// refreshes the list once.
			Iterator<District> iter = result.iterator();
			while (iter.hasNext()) {
				adapter.add(iter.next());
			}
			adapter.notifyDataSetChanged();
		}
	}
}
