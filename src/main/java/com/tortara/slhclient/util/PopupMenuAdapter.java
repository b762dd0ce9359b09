/*
 * ArrayAdapter that renders each MenuItem of a PopupMenu as a row showing its icon and title,
 * using the slh_popup_menu_item layout. It reads the same list PopupMenu fills, so rows follow the
 * menu order.
 */
package com.tortara.slhclient.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortara.slhclient.R;

import java.util.List;

class PopupMenuAdapter extends ArrayAdapter<MenuItem> {
    private final List<MenuItem> items;
    private final Context context;
    final PopupMenu popupMenu;

    public PopupMenuAdapter(PopupMenu popupMenu, Context context, List items) {
        super(context, R.layout.slh_popup_menu_item, items);
        this.popupMenu = popupMenu;
        this.context = context;
        this.items = items;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses the recycled row when given one and inflates a new row only when none is passed.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.slh_popup_menu_item, null);
        }

        MenuItem item = items.get(position);

        // Null items, and rows that lack the icon or title view, are returned unchanged, so a
        // recycled row keeps its old contents in those cases.
        if (item != null) {
            ImageView iconView = (ImageView) view.findViewById(R.id.iv_icon);
            if (iconView != null) {
                iconView.setImageDrawable(item.getIcon());
            }

            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
            if (titleView != null) {
                titleView.setText(item.getTitle());
            }
        }

        return view;
    }
}
