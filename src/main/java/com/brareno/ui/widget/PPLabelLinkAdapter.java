package com.brareno.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brareno.ui.R;

/**
 * Rows that show only a label taken from the item.
 */
public class PPLabelLinkAdapter<T extends PPLabelLinkItem> extends PPCommonBaseAdapter<T> {
	public PPLabelLinkAdapter(Context context) {
		super(context, R.layout.pp_row_label);
	}
	@Override
	protected void setItemContent(int position, View convertView, T item) {
		TextView tvLabel = (TextView)convertView.findViewById(R.id.pp_row_label);
		tvLabel.setText(item.getLabelRes());
	}
}
