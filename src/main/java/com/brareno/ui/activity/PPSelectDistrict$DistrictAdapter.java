package com.brareno.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.brareno.core.model.District;
import com.brareno.ui.R;
import com.brareno.ui.widget.PPCommonBaseAdapter;

/**
 * Rows for districts or, with isForCounty, for counties. County rows show the county name and
 * never an expand arrow.
 */
class PPSelectDistrict$DistrictAdapter extends PPCommonBaseAdapter<District> {
	private int previousSelectCountySrl;
	private boolean isForCounty = false;
	private Drawable.ConstantState arrowState;

	public PPSelectDistrict$DistrictAdapter(Context context, int previousSelectCountySrl, boolean isForCounty) {
		super(context, R.layout.pp_row_district);
		this.previousSelectCountySrl = previousSelectCountySrl;
		this.isForCounty = isForCounty;
	}

	@Override
	protected void setItemContent(int position, View row, District item) {
		PPSelectDistrict$DistrictAdapter$Tag tag = (PPSelectDistrict$DistrictAdapter$Tag) row.getTag();
		if (tag == null) {
			tag = new PPSelectDistrict$DistrictAdapter$Tag(this, row);
			row.setTag(tag);
			if (arrowState == null && tag.arrowImg.getDrawable() != null) {
				arrowState = tag.arrowImg.getDrawable().getConstantState();
			}
		}

		tag.nameTv.setText(isForCounty ? item.getCountyName() : item.getDistrictName());
		tag.arrowImg.setVisibility(View.VISIBLE);
		if (arrowState != null) {
			tag.arrowImg.setImageDrawable(arrowState.newDrawable());
		}
		if(item.isSpecialDistrict() || isForCounty) {
			tag.arrowImg.setVisibility(View.GONE);
		}
		
		// mark the previously selected county with a check
		if (item.getCountySrl() == previousSelectCountySrl) {
			// The check reuses the arrow view, so it appears even where the arrow was hidden
			// above. District rows are matched by their county srl too.
			tag.arrowImg.setVisibility(View.VISIBLE);
			tag.arrowImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pp_ic_ok_check));
		}
	}
}
