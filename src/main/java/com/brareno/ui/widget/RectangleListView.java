package com.brareno.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The square-cornered list of the white screens (the apps listed on merge and withdrawal), the
 * counterpart of RoundedRectListView.
 */
public class RectangleListView extends ListView {

    public RectangleListView(Context context) {
        super(context);
    }

    public RectangleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
