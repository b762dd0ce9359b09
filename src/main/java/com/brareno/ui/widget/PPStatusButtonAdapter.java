/*
 * Binds each pp_row_common_button row to an item's title, button text and selected state, hiding
 * the row's image and last-played views. A tap on the row button calls onBtnClicked with that
 * row's item, which does nothing unless a subclass overrides it.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareno.ui.R;

public class PPStatusButtonAdapter<T extends PPStatusButtonItem> extends PPCommonBaseAdapter<T> {

	public PPStatusButtonAdapter(Context context) {
		super(context, R.layout.pp_row_common_button);
	}

	@Override
	protected void setItemContent(final int position, View convertView, final T item) {
		convertView.findViewById(R.id.pp_lastplayed).setVisibility(View.GONE);
		convertView.findViewById(R.id.pp_image).setVisibility(View.GONE);

		TextView name = ((TextView) convertView.findViewById(R.id.pp_name));
		name.setText(item.getTitle());
		// adjust text position
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)name.getLayoutParams();
		// Requires the name's parent to be a LinearLayout; setMargins sets the side margin and
		// zeroes the rest, redone on every bind so reused rows match.
		lp.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.pp_row_text_margin_side), 0, 0, 0);
		name.setLayoutParams(lp);

		Button statusButton = ((Button) convertView.findViewById(R.id.pp_button));
		statusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBtnClicked(item);
			}
		});

		//adjust button size
		ViewGroup.LayoutParams params=statusButton.getLayoutParams();
		params.width = getContext().getResources().getDimensionPixelSize(R.dimen.pp_btn_sns_status);
		statusButton.setLayoutParams(params);

		statusButton.setText(item.getButtonText());
		// The button carries its item as a tag and takes its selected state from the item.
		statusButton.setTag(item);
		statusButton.setSelected(item.isSelected());
	}

	public void onBtnClicked(T item) {}
}
