package com.brareno.ui.widget;

import android.content.Context;

import com.brareno.ui.widget.image.PPImage;

/** A list row with an icon and a top and a bottom text; null texts are hidden. */
public interface PPCommonBaseItem {
	PPImage getIcon();

	CharSequence getTopString();

	CharSequence getBottomString(Context context);
}
