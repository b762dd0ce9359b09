package com.brareno.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareno.ui.R;

/**
 * Row view holder kept in the row's tag, so the arrow and name views are looked up only once per
 * row view.
 */
class PPSelectDistrict$DistrictAdapter$Tag {
	final PPSelectDistrict$DistrictAdapter adapter;
	final ImageView arrowImg;
	final TextView nameTv;
	
	PPSelectDistrict$DistrictAdapter$Tag(PPSelectDistrict$DistrictAdapter districtAdapter, View view) {
		adapter = districtAdapter;
		
		arrowImg = (ImageView) view.findViewById(R.id.pp_district_expand);
		nameTv = (TextView) view.findViewById(R.id.pp_district_name);
	}
}
