/*
 * Binds rows that show an optional icon and top and bottom text lines. Subclasses can supply
 * another layout and can turn off the bottom line or the arrow through showBottom and showArrow.
 * getTagFromView caches child views in a Tag on the row and applies the arrow rule only when the
 * row is first set up. Icons load asynchronously and are drawn into a row only if it still shows
 * the same image.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.image.PPImage;

public class PPCommonAdapter<T extends PPCommonBaseItem> extends PPCommonBaseAdapter<T> {

	public PPCommonAdapter(Context context) {
		this(context, R.layout.pp_row_common);
	}

	public PPCommonAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	protected void setItemContent(final int position, View view,
			final T item) {
		final Tag tag = getTagFromView(view);

		final PPImage ppImage = item.getIcon();

		if (ppImage == null) {
			if (tag.imageView.getDrawable() == null) {
				tag.imageView.setVisibility(View.GONE);
			}
			tag.imageView.setPressed(view.isPressed());
		} else {
			final ImageView imageView = tag.imageView;
			imageView.setVisibility(View.VISIBLE);
			// The PPImage is stored on the ImageView so the load callback can tell whether the
			// view was reused for another item in the meantime. The callback also requires the
			// bound position to equal the adapter's position field.
			imageView.setTag(ppImage);
			BitmapDrawable defaultDrawable = ppImage.getIcon(new PPImage.OnIconLoadListener() {
				
				@Override
				public void onIconLoad(BitmapDrawable bitmap) {
					// only apply if the view still shows the same item
					if (ppImage == imageView.getTag()) {
						if(position == PPCommonAdapter.this.position){
							imageView.setBackgroundDrawable(bitmap);
						}
					}
				}
			});
			defaultDrawable.setDither(false);
			tag.imageView.setBackgroundDrawable(defaultDrawable);
		}

		if (item.getTopString() == null) {
			tag.textViewTop.setVisibility(View.GONE);
		} else {
			tag.textViewTop.setVisibility(View.VISIBLE);
			tag.textViewTop.setText(item.getTopString());
		}
		// A subclass returning false from showBottom hides the second line for every row, whatever
		// the item returns.
		if (!showBottom() || item.getBottomString(getContext()) == null) {
			tag.textViewBottom.setVisibility(View.GONE);
		} else {
			tag.textViewBottom.setVisibility(View.VISIBLE);
			tag.textViewBottom.setText(item.getBottomString(getContext()));
		}

	}

	protected Tag getTagFromView(View view) {
		Tag tag = (Tag) view.getTag();
		if (tag == null) {
			tag = new Tag(view);
			view.setTag(tag);

			// Without the arrow the row is also disabled. This runs only on first setup, so
			// showArrow should return the same value for every row.
			if (!showArrow()) {
				View v = view.findViewById(R.id.pp_row_arrow);
				view.setEnabled(false);
				if (v != null) {
					v.setVisibility(View.GONE);
				}
			}

		}
		// Runs on every bind, including for recycled rows.
		Utility.setGlobalFont(view);
		return tag;
	}

	protected boolean showBottom() {
		return true;
	}

	protected boolean showArrow() {
		return true;
	}

	public static class Tag {
		public final ImageView imageView;
		public final TextView textViewTop;
		public final TextView textViewBottom;

		public Tag(View view) {
			imageView = (ImageView) view.findViewById(R.id.pp_image);
			textViewTop = (TextView) view.findViewById(R.id.pp_name);
			textViewBottom = (TextView) view.findViewById(R.id.pp_lastplayed);
		}
	}
}
