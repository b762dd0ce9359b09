/*
 * Fills label-and-value rows from PPLabelValueItem and hides the arrow for items whose showArrow
 * is false.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareno.ui.R;

public class PPLabelValueAdapter<T extends PPLabelValueItem> extends PPCommonBaseAdapter<T> {
	public PPLabelValueAdapter(Context context) {
		super(context, R.layout.pp_row_label_and_value);
	}

	@Override
	protected void setItemContent(int position, View convertView, T item) {
		// The three views are looked up on every bind; no view holder is kept.
		TextView tvLabel = (TextView)convertView.findViewById(R.id.pp_row_label);
		TextView tvValue = (TextView)convertView.findViewById(R.id.pp_row_value);
		ImageView ivArrow = (ImageView)convertView.findViewById(R.id.pp_row_arrow);

		tvLabel.setText(item.getLabel());
		tvValue.setText(item.getValue());
		if (!item.showArrow()) {
			ivArrow.setVisibility(View.GONE);
		}
	}

}
