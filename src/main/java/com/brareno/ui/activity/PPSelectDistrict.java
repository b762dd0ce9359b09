/*
 * Lets the user pick a region and returns it as the "county" extra with RESULT_OK. init builds two
 * one-row lists, a current-position entry with srl -100 and a nationwide entry with srl 0, and
 * tapping either returns it directly. It also loads the district list from the core. Tapping a
 * district opens PPSelectCounty with request code 1123304, and a county returned with RESULT_OK is
 * passed straight back through finishSelect. Either way the caller gets a District under the same
 * key.
 */
package com.brareno.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.District;
import com.brareno.ui.PPDelegate;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPCommonBaseAdapter;
import com.brareno.ui.widget.PPTitle;
import com.brareno.ui.widget.RoundedRectListView;

import java.util.List;

public class PPSelectDistrict extends PPWhiteLabelSupportingActivity {

	RoundedRectListView districtLv;
	DistrictAdapter adapter;
	/**
	 * Comes from the caller; it is given to each adapter to mark the previous choice and forwarded
	 * to PPSelectCounty.
	 */
	int previousSelectedCountySrl ;
	

	@Override
	int getContentId() {
		return R.layout.pp_select_district;
	}
	
	@Override
	PPDelegate.UIType getWhiteLabelType() {
		return PPDelegate.UIType.LEADERBOARD;
	}

	@Override
	boolean isTopOfWhiteLabeling() {
		return false;
	}

	@Override
	void init() {
		districtLv = (RoundedRectListView) findViewById(R.id.pp_select_dist_list);
		((PPTitle) findViewById(R.id.pp_title)).setText(getString(R.string.pp_tab_game_area));
		
		// 나의 위치
		RoundedRectListView currAreaLv = (RoundedRectListView) findViewById(R.id.pp_select_dist_curr);
		// 전국
		RoundedRectListView globalAreaLv = (RoundedRectListView) findViewById(R.id.pp_select_dist_global);
		
		previousSelectedCountySrl = getIntent().getExtras().getInt("county_srl");
				
		District currArea = new District();
		currArea.setDistrictName(getString(R.string.pp_district_current_position_f, Utility.getAreaNameTxt(getResources())));
		// The caller receives -100 for the current-position row and 0 for the nationwide row,
		// since only the district srl is set on them.
		currArea.setDistrictSrl(-100);
		
		District globalArea = new District();
		globalArea.setDistrictSrl(0);
		globalArea.setDistrictName(getString(R.string.pp_district_global));
		
		setListView(currAreaLv, Util.newList(currArea));
		setListView(globalAreaLv, Util.newList(globalArea));
		
		// Shared by both fixed rows: they return their District at once, with no county step.
		OnItemClickListener listener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				finishSelect((District) parent.getItemAtPosition(position));
			}
		};
		
		currAreaLv.setOnItemClickListener(listener);
		globalAreaLv.setOnItemClickListener(listener);
		
		districtLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				openSelectCountyActivity((District) parent.getItemAtPosition(position));
			}
		});
		
		reloadData();
	}

	@Override
	protected void reloadData() {
		showLoadingSplash();		
		PPCore.getInstance().listDistrict(new PPCoreSelectDistrictApiCallback());
	}
	
	@SuppressWarnings("hiding")
	private class PPCoreSelectDistrictApiCallback extends ApiCallbackAdapter<List<District>> {

		@Override
		public void onSuccess(List<District> result) {
			setListView(districtLv, result);
		}

	}
	
	final void openSelectCountyActivity(District toOpen) {
		Intent i = new Intent(this, PPSelectCounty.class);
		i.putExtra("county", toOpen);
		i.putExtra("county_srl", previousSelectedCountySrl);
		// Passes the white-label flag on to the county screen.
		i.putExtra("WHITELABEL", isWhiteLabel);
		startActivityForResult(i, 1123304);
	}
	
	final void finishSelect(District county) {
		Intent i = new Intent();
		i.putExtra("county", county);
		setResult(Activity.RESULT_OK, i);
		finish();		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If the county pick is cancelled or has another request code, this screen stays open.
		if(resultCode == Activity.RESULT_OK && requestCode == 1123304){
			finishSelect((District) data.getExtras().getSerializable("county"));
		}
	}

	/**
	 * Builds a new district-mode adapter on every call, so a reload replaces the rows instead of
	 * adding to them.
	 */
	final void setListView(ListView listView, List<District> results) {
		DistrictAdapter adapter = new DistrictAdapter(getApplicationContext(), previousSelectedCountySrl, false);
		listView.setAdapter(adapter);
		adapter.setListViewHeightAutoChange(listView);
		for (District r : results) {
			adapter.add(r);
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!Utility.checkValidInstance(true)) {
			finish();
			return;
		}
	}

	/**
	 * Binds District rows, either by district name or by county name. It shows an arrow, hides it,
	 * or swaps in a check mark for the previously selected county srl.
	 */
	static class DistrictAdapter extends PPCommonBaseAdapter<District> {
		private int previousSelectCountySrl;
		private boolean isForCounty = false;
		/**
		 * Holds the constant state of the layout's arrow drawable, captured from the first row.
		 * Giving every bound row a new copy resets a recycled row that showed the check mark
		 * before.
		 */
		private Drawable.ConstantState arrowState;

		public DistrictAdapter(Context context, int previousSelectCountySrl, boolean isForCounty) {
			super(context, R.layout.pp_row_district);
			this.previousSelectCountySrl = previousSelectCountySrl;
			this.isForCounty = isForCounty;
		}

		@Override
		protected void setItemContent(int position, View row, District item) {
			Tag tag = (Tag) row.getTag();
			if (tag == null) {
				tag = new Tag(this, row);
				row.setTag(tag);
				// Captured before any setImageDrawable call, so it holds the layout's own arrow
				// and not the check.
				if (arrowState == null && tag.arrowImg.getDrawable() != null) {
					arrowState = tag.arrowImg.getDrawable().getConstantState();
				}
			}

			tag.nameTv.setText(isForCounty ? item.getCountyName() : item.getDistrictName());
			tag.arrowImg.setVisibility(View.VISIBLE);
			if (arrowState != null) {
				tag.arrowImg.setImageDrawable(arrowState.newDrawable());
			}
			// Special districts and every county-mode row hide the arrow.
			if(item.isSpecialDistrict() || isForCounty) {
				tag.arrowImg.setVisibility(View.GONE);
			}
			
			// mark the previously selected county with a check
			if (item.getCountySrl() == previousSelectCountySrl) {
				// The check overrides the hiding above. For example, a county row whose county srl
				// equals the previous one shows the check even in county mode. District rows are
				// compared by county srl as well.
				tag.arrowImg.setVisibility(View.VISIBLE);
				tag.arrowImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pp_ic_ok_check));
			}
		}

		static class Tag {
			final DistrictAdapter adapter;
			final ImageView arrowImg;
			final TextView nameTv;
			
			Tag(DistrictAdapter districtAdapter, View view) {
				adapter = districtAdapter;
				
				arrowImg = (ImageView) view.findViewById(R.id.pp_district_expand);
				nameTv = (TextView) view.findViewById(R.id.pp_district_name);
			}
		}
	}
}
