/*
 * List click listener that forwards each click, with its position, to the owning PopupMenu's
 * handleItemClick together with the caller's PopupItemListener. PopupMenu then resolves the
 * MenuItem and dismisses its window.
 */
package com.tortara.slhclient.util;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    private final PopupMenu menu;
    private final PopupItemListener listener;

    private PopupItemClickListener(PopupMenu menu, PopupItemListener listener) {
        this.menu = menu;
        this.listener = listener;
    }

    public static AdapterView.OnItemClickListener create(PopupMenu menu, PopupItemListener listener) {
        return new PopupItemClickListener(menu, listener);
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        menu.handleItemClick(listener, parent, view, position, id);
    }
}
