package com.brareno.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.TextView;

import com.brareno.ui.R;
import com.brareno.ui.widget.PPCommonBaseAdapter;

import java.util.HashMap;

class PPNoticeList$NoticeAdapter extends PPCommonBaseAdapter<PPNoticeList$PPNoticeItem> {
	final PPNoticeList activity;

	public PPNoticeList$NoticeAdapter(PPNoticeList list, Context context) {
		super(context, R.layout.pp_row_notice);
		activity = list;
		initNoticeBg();
	}

	/**
	 * With borderShow, the pressed colour is used in every enabled state, so an open row stays
	 * highlighted. Otherwise the colour follows the pressed state.
	 */
	private StateListDrawable getBg(PPNoticeList$BgType type, boolean borderShow) {
		StateListDrawable d = new StateListDrawable();
		if (borderShow) {
			d.addState(new int[] { android.R.attr.state_enabled }, bgDrawablePressedMap.get(type));
		} else {
			d.addState(new int[] { android.R.attr.state_pressed }, bgDrawablePressedMap.get(type));
			d.addState(new int[] { -android.R.attr.state_pressed }, bgDrawableNormMap.get(type));
		}
		return d;
	}

	/**
	 * Insets are in pixels: left, top, right, bottom. Only the first row has a top edge and only
	 * the last has a bottom edge.
	 */
	private int[] getInset(PPNoticeList$BgType type) {
		int[] inset = null;
		switch (type) {
		case BOTH:
			inset = (new int[] { 1, 1, 1, 1 });
			break;

		case BOTTOM:
			inset = (new int[] { 1, 0, 1, 1 });
			break;

		case TOP:
			inset = (new int[] { 1, 1, 1, 0 });
			break;

		case NONE:
			inset = (new int[] { 1, 0, 1, 0 });
			break;
		}
		return inset;
	}

	/**
	 * RoundRectShape takes four x/y pairs: top-left, top-right, bottom-right, bottom-left. TOP
	 * rounds the first two corners and BOTTOM the last two.
	 */
	private float[] getRadius(PPNoticeList$BgType bgType, int radius) {
		float[] innerR = null;
		switch (bgType) {
		case BOTTOM:
			innerR = new float[] { 0, 0, 0, 0, radius, radius, radius, radius };
			break;

		case BOTH:
			innerR = (new float[] { radius, radius, radius, radius, radius, radius, radius, radius });
			break;

		case TOP:
			innerR = new float[] { radius, radius, radius, radius, 0, 0, 0, 0 };
			break;

		case NONE:
			innerR = (new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });
			break;
		}
		return innerR;
	}

	/**
	 * A lone row is BOTH. Otherwise the first row is TOP, the last is BOTTOM and the rest are
	 * NONE. With 3 rows that gives TOP, NONE, BOTTOM.
	 */
	private void setBg(int position, View convertView, boolean borderShow) {
		PPNoticeList$BgType bgType = null;
		if (position == 0 && activity.noticeAdapter.getCount() == 1) {
			bgType = PPNoticeList$BgType.BOTH;
		} else if (position == 0) {
			bgType = PPNoticeList$BgType.TOP;
		} else if (position == activity.noticeAdapter.getCount() - 1) {
			bgType = PPNoticeList$BgType.BOTTOM;
		} else {
			bgType = PPNoticeList$BgType.NONE;
		}
		convertView.setBackgroundDrawable(getBg(bgType, borderShow));
	}

	/**
	 * Builds one normal and one pressed drawable per BgType, once, for reuse across binds.
	 */
	void initNoticeBg() {
		bgDrawablePressedMap = new HashMap<PPNoticeList$BgType, Drawable>();
		bgDrawableNormMap = new HashMap<PPNoticeList$BgType, Drawable>();
		int radius = activity.getResources().getDimensionPixelSize(R.dimen.pp_listview_radius);
		for (PPNoticeList$BgType type : PPNoticeList$BgType.values()) {
			float innerR[] = getRadius(type, radius);
			int inset[] = getInset(type);
			RoundRectShape rr = new RoundRectShape(innerR, null, null);
			ShapeDrawable d = new ShapeDrawable(rr);
			d.getPaint().setColor(activity.getResources().getColor(R.color.pp_row_bg));
			ShapeDrawable d2 = new ShapeDrawable(rr);
			d2.getPaint().setColor(activity.getResources().getColor(R.color.pp_row_bg_pressed));
			bgDrawableNormMap.put(type, new InsetDrawable(d, inset[0], inset[1], inset[2], inset[3]));
			bgDrawablePressedMap.put(type, new InsetDrawable(d2, inset[0], inset[1], inset[2], inset[3]));
		}

	}

	@Override
	protected void setItemContent(int position, View convertView, final PPNoticeList$PPNoticeItem item) {
		TextView titleView = (TextView) convertView.findViewById(R.id.pp_row_notice_title);
		if (null != titleView)
			titleView.setText(item.getTopString());
		TextView lastUpdateView = (TextView) convertView.findViewById(R.id.pp_row_notice_registered);
		// A null bottom string leaves whatever text a recycled row held.
		if (null != lastUpdateView && null != item.getBottomString(getContext()))
			lastUpdateView.setText(item.getBottomString(getContext()));
		TextView descriptionView = (TextView) convertView.findViewById(R.id.pp_row_notice_description);
		if (null != descriptionView) {
			CharSequence content = item.getDescription();
			if (null != content)
				descriptionView.setText(content);
			else
				descriptionView.setText("");
			if (item.isFolding()) {
				descriptionView.setVisibility(View.GONE);
			} else {
				descriptionView.setVisibility(View.VISIBLE);
				// Measured height is only known after layout, so it is read in a posted Runnable.
				activity.expendedView = descriptionView;
				activity.expendedView.post(new Runnable() {
					@Override
					public void run() {
						int oldExtendedHeight = activity.expandedViewHeight;
						activity.expandedViewHeight = activity.expendedView.getMeasuredHeight();
						int expandedViewTop = ((View) activity.expendedView.getParent()).getTop();
						// The list is resized only when the height changed, which avoids a fresh
						// layout on every bind.
						if (oldExtendedHeight != activity.expandedViewHeight)
							activity.modifyListviewHeight();
						// If the open row's top is above the visible scroll area, scroll up to it
						// with 50px extra.
						int offset = expandedViewTop - activity.scrollView.getScrollY();
						if (offset < 0)
							activity.scrollView.scrollBy(0, offset - 50);
					}
				});
			}
		}
		View fold = convertView.findViewById(R.id.pp_row_notice_fold);
		View unfold = convertView.findViewById(R.id.pp_row_notice_unfold);
		if (item.isFolding()) {
			fold.setVisibility(View.VISIBLE);
			unfold.setVisibility(View.GONE);
		} else {
			fold.setVisibility(View.GONE);
			unfold.setVisibility(View.VISIBLE);
		}
		convertView.setClickable(true);
		convertView.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setFolding(!item.isFolding());
				// Clicking the open item again closes it, so its height no longer counts.
				if (item == activity.oldP)
					activity.expandedViewHeight = 0;
				// Only one notice is open at a time; the previously opened one is folded.
				if (null != activity.oldP && activity.oldP != item)
					activity.oldP.setFolding(true);
				activity.oldP = item;
				activity.noticeAdapter.notifyDataSetChanged();
			}
		});
		// Open rows are drawn with the pressed background.
		setBg(position, convertView, !item.isFolding());
	}

	HashMap<PPNoticeList$BgType, Drawable> bgDrawablePressedMap;
	HashMap<PPNoticeList$BgType, Drawable> bgDrawableNormMap;
}
