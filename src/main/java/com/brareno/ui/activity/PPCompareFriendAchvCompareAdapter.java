/*
 * Binds each PPCompareFriendAchvCompareItem to a pp_row_compare_achv row, showing the achievement
 * icon, title, optional description, points, and a check mark for each side that has completed it.
 * Child views are cached in a PPCompareFriendAchvCompareTag stored on the row, so recycled rows
 * skip the lookups.
 */
package com.brareno.ui.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brareno.core.model.YN;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPCommonBaseAdapter;
import com.brareno.ui.widget.image.PPImageCallback;

class PPCompareFriendAchvCompareAdapter extends PPCommonBaseAdapter<PPCompareFriendAchvCompareItem> {

	final PPCompareFriend activity;

	public PPCompareFriendAchvCompareAdapter(PPCompareFriend activity, @SuppressWarnings("hiding") Context context) {
		super(context, R.layout.pp_row_compare_achv);
		this.activity = activity;
	}

	@Override
	protected void setItemContent(int pos, View row, final PPCompareFriendAchvCompareItem item) {
		// Rows are recycled, so the tag is built only the first time a row is bound.
		PPCompareFriendAchvCompareTag tag = (PPCompareFriendAchvCompareTag) row.getTag();
		if (tag == null) {
			tag = new PPCompareFriendAchvCompareTag(this, row);
			row.setTag(tag);
		}
		row.setClickable(true);

		final ImageView achvIv = tag.achvIv;
		// getIcon returns a drawable to show now; when the real image loads, the callback sets it
		// and calls notifyDataSetChanged so the list redraws.
		achvIv.setBackgroundDrawable(item.icon.getIcon(new PPImageCallback() {

			@Override
			public void onImageLoaded(BitmapDrawable img) {
				achvIv.setBackgroundDrawable(img);
				notifyDataSetChanged();
			}
		}));
		tag.achvNameTv.setText(item.achv.getTitle());

		// A null or empty description hides the field, so a recycled row neither leaves a gap nor
		// keeps an earlier row's text.
		if (item.achv.getDesc() != null && item.achv.getDesc().length() > 0) {
			tag.achvDescTv.setText(item.achv.getDesc());
			tag.achvDescTv.setVisibility(View.VISIBLE);
		} else {
			tag.achvDescTv.setVisibility(View.GONE);
		}
		Utility.applyFormatArg(tag.pointTv, item.achv.getPoint());

		// Visibility is set both ways on every bind because recycled rows keep the previous item's
		// state.
		tag.meChkIv.setVisibility(item.achv.getDoneYn() == YN.Y ? View.VISIBLE : View.GONE);
		tag.frndChkIv.setVisibility(item.achv.getFriendDoneYn() == YN.Y ? View.VISIBLE : View.GONE);
	}
}
