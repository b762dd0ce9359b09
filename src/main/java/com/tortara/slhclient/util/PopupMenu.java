/*
 * Shows a menu resource as a dropdown list in a PopupWindow anchored to a view. The constructor
 * inflates the resource into a reflectively created support MenuBuilder and copies its items into
 * a list that PopupMenuAdapter also renders. show builds the window and list, and clicks reach
 * handleItemClick through PopupItemClickListener, which reports the MenuItem and dismisses the
 * window. show must have run before any click, since handleItemClick dismisses the window it
 * creates.
 */
package com.tortara.slhclient.util;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tortara.slhclient.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class PopupMenu {

    // Members
    private final Activity activity;
    private final PopupMenuAdapter adapter;
    /**
     * Shared with the adapter, so a list position maps straight to its MenuItem.
     */
    private final List<MenuItem> items = new ArrayList<>();

    private PopupWindow popupWindow;

    public PopupMenu(Activity activity, int menuRes) {
        this.activity = activity;
        Menu menu = createMenu(activity);
        activity.getMenuInflater().inflate(menuRes, menu);
        MenuItem item;

        for (int i = 0; i < menu.size(); i++) {
            item = menu.getItem(i);
            items.add(item);
        }

        adapter = new PopupMenuAdapter(this, this.activity, items);
    }

    /**
     * Prints the stack trace and returns null when the MenuBuilder class or its Context
     * constructor can't be loaded or invoked.
     */
    private Menu createMenu(Context context) {
        Menu menu = null;
        try {
            Class<?> clazz = Class.forName("android.support.v7.view.menu.MenuBuilder");
            Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class);
            menu = (Menu) constructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return menu;
    }

    final void handleItemClick(PopupItemListener listener, AdapterView parent, View view, int position, long id) {
        listener.onMenuItemSelected(items.get(position));
        popupWindow.dismiss();
    }

    public void show(View button, PopupItemListener listener) {
        View listPopupView = activity.getLayoutInflater().inflate(R.layout.slh_popup_menu_list, null);

        // One PopupWindow is reused across show calls; later calls only swap in a freshly inflated
        // list view.
        if(popupWindow == null)
            popupWindow = new PopupWindow(listPopupView, WRAP_CONTENT, WRAP_CONTENT);
        else
            popupWindow.setContentView(listPopupView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Negative offsets of 80dp and 20dp move the dropdown left and up from the anchor's
        // bottom-left corner.
        int  popupXPos= AppUtils.dpToPx(-80, activity.getResources());
        int popupYPos = AppUtils.dpToPx(-20, activity.getResources());
        popupWindow.showAsDropDown(button, popupXPos, popupYPos);

        ListView listView = (ListView)listPopupView.findViewById(R.id.lv_menu_list);
        listView.setAdapter(adapter);
        // A new click listener is set on each show, so it carries this call's PopupItemListener.
        listView.setOnItemClickListener(PopupItemClickListener.create(this, listener));

    }
}
