package com.brareno.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.brareno.core.model.Achievement;
import com.brareno.ui.R;

// referenced from: com.brareno.ui.activity.PPAchievementMain
class PPAchievementMain$AchievementAdapter extends ArrayAdapter<PPAchievementMain$AchvItem> {
	/**
	 * Binds AchvItem objects to rows, reusing each row's Tag to skip repeated view lookups.
	 */
	final PPAchievementMain this$0;

	public PPAchievementMain$AchievementAdapter(PPAchievementMain main, Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this$0 = main;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PPAchievementMain$Tag tag = null;
		View view;

		// New rows get a Tag. Recycled rows reuse theirs, so every view from here has one.
		if (convertView == null) {
			LayoutInflater vi = LayoutInflater.from(this$0.getApplicationContext());
			view = vi.inflate(R.layout.pp_row_achievement, parent, false);

			tag = new PPAchievementMain$Tag(this$0, view);
			view.setTag(tag);
		} else {
			view = convertView;
			tag = (PPAchievementMain$Tag) view.getTag();
		}

		PPAchievementMain$AchvItem item = getItem(position);
		// A null item leaves the recycled row's old text and icon in place.
		if (item != null) {
			tag.title.setText(item.achv.getTitle());
			tag.desc.setText(item.achv.getDesc());
			tag.point.setText(this$0.getString(R.string.pp_achv_point_with_format, new Object[] { item.achv.getPoint() }));
			// A new callback is created on each bind. Any one of them refreshes the whole list.
			tag.iconView.setBackgroundDrawable(item.icon.getIcon(new PPAchievementMain$AchievementAdapter$1(this)));

			// Only DONE shows the check mark and the default point color. Every other status uses
			// grey.
			if (item.achv.getStatus() == Achievement.Status.DONE) {
				tag.doneCheck.setVisibility(View.VISIBLE);
				tag.point.setTextColor(this$0.getResources().getColor(R.color.pp_text_default));
			} else {
				tag.doneCheck.setVisibility(View.GONE);
				tag.point.setTextColor(this$0.getResources().getColor(R.color.pp_text_row_grey));
			}
		}

		// Keeps the icon's pressed state in step with the row.
		tag.iconView.setPressed(view.isPressed());

		return view;
	}
}
