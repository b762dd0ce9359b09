/*
 * Callback for a tap on a RecyclerView child, given the child view and its adapter position;
 * returning true makes RecyclerItemTouchListener intercept the touch stream.
 */
package com.tortara.slhclient.widget;

import android.view.View;

public interface ItemClickListener {
    public boolean onItemClick(View childView, int position);
}
