/*
 * Shows App entries as rows with an icon, title, last-played line and an arrow, filling each row
 * itself. The arrow and whether the row is enabled follow the app's achievement and leaderboard
 * flags. Icons load asynchronously: the image view is tagged with the icon it expects, so a late
 * callback for a row that has since been reused redraws the whole list instead of drawing into the
 * wrong row.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareno.core.internal.model.App;
import com.brareno.core.model.YN;
import com.brareno.ui.R;
import com.brareno.ui.widget.image.PPImage;
import com.brareno.ui.widget.image.PPImageCallback;

public class PPGameAdapterForMemberShipApp extends PPCommonAdapter<PPGameItem> {
	BitmapDrawable defaultImg;
	Context ctx;
	int imgWidth;

	public PPGameAdapterForMemberShipApp(Context context) {
		super(context, R.layout.pp_row_common);

		this.ctx = context;
		defaultImg = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.pp_loading_icon_game));
		imgWidth = getContext().getResources().getDimensionPixelSize(R.dimen.pp_img_app);
	}

	public void add(App game) {
		add(new PPGameItem(game, defaultImg, imgWidth));
	}

	protected boolean showArrow(PPGameItem item) {
		// The arrow is shown unless both flags equal YN.N; for example, achievements Y and
		// leaderboard N gives true.
		if (item.getApp().getAchievementYn() != YN.N || item.getApp().getLeaderboardYn() != YN.N) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void setItemContent(final int position, View convertView,
			final PPGameItem item) {
		Tag tag = (Tag) convertView.getTag();

		// A row view without a Tag gets its child views looked up afresh.
		if (tag == null) {
			tag = new Tag(convertView);
		}

		final PPImage cbIcon = item.getIcon();

		if (cbIcon == null) {
			// With no icon, the image view is hidden only when it holds no drawable yet.
			if (tag.imageView.getDrawable() == null) {
				tag.imageView.setVisibility(View.GONE);
			}
			tag.imageView.setPressed(convertView.isPressed());
		} else {
			final ImageView imageView = tag.imageView;
			// Tagging the view with this icon lets the callback below check that the view still
			// belongs to this row.
			imageView.setTag(cbIcon);
			BitmapDrawable noImg = cbIcon.getIcon(new PPImageCallback() {
				@Override
				public void onImageLoaded(BitmapDrawable img) {
					// Draws the loaded image only when the view still carries this icon and the
					// row is not position 0; otherwise the whole list is redrawn.
					if (cbIcon == imageView.getTag() && position != 0) {
						imageView.setBackgroundDrawable(img);
					} else {
						PPGameAdapterForMemberShipApp.this.requestInvalidate();
					}
				}
			});

			// The drawable returned at once (the placeholder until the image arrives) is shown as
			// the background with dithering off.
			noImg.setDither(false);

			tag.imageView.setBackgroundDrawable(noImg);
		}

		if (item.getTopString() == null) {
			tag.textViewTop.setVisibility(View.GONE);
		} else {
			tag.textViewTop.setVisibility(View.VISIBLE);
			tag.textViewTop.setText(item.getTopString());
		}

		// The bottom line is hidden when showBottom() is false or the item has no last-played
		// text.
		if (!showBottom() || item.getBottomString(getContext()) == null) {
			tag.textViewBottom.setVisibility(View.GONE);
		} else {
			tag.textViewBottom.setVisibility(View.VISIBLE);
			tag.textViewBottom.setText(item.getBottomString(getContext()));
		}

		if (!this.showArrow(item)) {
			// Rows without an arrow are disabled, so they do not respond as enabled rows.
			convertView.setEnabled(false);
			tag.ivArrow.setVisibility(View.GONE);
		} else {
			convertView.setEnabled(true);
			tag.ivArrow.setVisibility(View.VISIBLE);
		}
	}

	public static class Tag {
		public final ImageView imageView;
		public final TextView  textViewTop;
		public final TextView  textViewBottom;
		public final ImageView ivArrow;
		
		public Tag(View view) {
			imageView = (ImageView)view.findViewById(R.id.pp_image);
			textViewTop = (TextView)view.findViewById(R.id.pp_name);
			textViewBottom = (TextView)view.findViewById(R.id.pp_lastplayed);
			ivArrow = (ImageView)view.findViewById(R.id.pp_row_arrow);
		}
	}

	/** Redraws every row (a late icon for a row that is not on screen any more). */
	void requestInvalidate() {
		notifyDataSetChanged();
	}
}
