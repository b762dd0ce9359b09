/*
 * Shows rows whose label comes from each item's string resource and provides a click listener that
 * opens PPEula for the tapped row. The listener casts the item to EulaLinkItem, so the adapter
 * handed to it must hold items of that type.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brareno.ui.R;
import com.brareno.ui.activity.PPEula;
import com.brareno.ui.internal.EulaLinkItem;

public class PPLabelLinkAdapter<T extends PPLabelLinkItem> extends PPCommonBaseAdapter<T> {
	public PPLabelLinkAdapter(Context context) {
		super(context, R.layout.pp_row_label);
	}
	@Override
	protected void setItemContent(int position, View convertView, T item) {
		TextView tvLabel = (TextView)convertView.findViewById(R.id.pp_row_label);
		// getLabelRes returns a resource id, so setText loads the string from resources.
		tvLabel.setText(item.getLabelRes());
	}

	/** A tap on a row opens that row's terms page. */
	public static class OnEulaLinkItemClickListener implements AdapterView.OnItemClickListener {
		final PPLabelLinkAdapter<? extends PPLabelLinkItem> adapter;

		public OnEulaLinkItemClickListener(PPLabelLinkAdapter<? extends PPLabelLinkItem> adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// the rows are inflated with the application context, so PPEula starts in a new task
			Intent intent = new Intent(parent.getContext(), PPEula.class);
			// The tapped item travels to PPEula as the "eula_item" extra.
			intent.putExtra("eula_item", (EulaLinkItem) adapter.getItem(position));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			parent.getContext().startActivity(intent);
		}
	}
}
