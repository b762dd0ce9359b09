package com.brareno.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brareno.core.model.YN;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPCommonBaseAdapter;
import com.brareno.ui.widget.PPFriendItem;
import com.brareno.ui.widget.image.PPImage;

/**
 * Binds one friend row. Rows are recycled, so every bind must set every view's state.
 */
class PPMessageMain$2 extends PPCommonBaseAdapter<PPFriendItem> {
	final PPMessageMain activity;

	PPMessageMain$2(PPMessageMain main, Context context, int i) {
		super(context, i);
		activity = main;
	}

	@Override
	protected void setItemContent(int i, View v, PPFriendItem item) {
		// A reused row already carries its Tag. A new row gets one here.
		PPMessageMain$2$Tag tag = (PPMessageMain$2$Tag) v.getTag();
		if (tag == null) {
			tag = new PPMessageMain$2$Tag(this, v);
			v.setTag(tag);
		}

		// Reset on every bind so a recycled row does not keep an earlier image.
		tag.friendImageView.setImageResource(R.drawable.pp_list_row_friend_offline);
		PPImage icon = item.getIcon();
		ImageView imageView = tag.imageView;
		// The row's ImageView goes to the icon callback so a later-loaded image lands on this row.
		imageView.setBackgroundDrawable(icon.getIcon(new PPMessageMain$2$1(this, imageView)));

		tag.textViewTop.setText(item.getTopString());
		Utility.applyFormatArg(tag.textViewBottom, Utility.getLastPlayedTxt(item.getFrnd().getLastMsgDt()), item.getFrnd().getRecentAppTitle());
		// Both branches are needed, or a recycled row could keep another friend's "new" marker.
		if (item.getFrnd().getNewMsgYn() == YN.Y) {
			tag.newImg.setVisibility(View.VISIBLE);
		} else {
			tag.newImg.setVisibility(View.GONE);
		}

	}
}
