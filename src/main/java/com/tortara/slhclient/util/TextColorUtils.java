package com.tortara.slhclient.util;

import android.content.res.ColorStateList;
import android.widget.TextView;

/**
 * Sets a text colour for the selected state and one for every other state.
 */
public class TextColorUtils {

    public static void setTextColors(TextView textView, int selectedColor, int normalColor) {
        textView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{selectedColor, normalColor}));
    }
}
