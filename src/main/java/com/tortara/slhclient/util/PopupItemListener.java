/*
 * Callback that PopupMenu invokes with the MenuItem the user tapped.
 */
package com.tortara.slhclient.util;

import android.view.MenuItem;

public interface PopupItemListener {
    void onMenuItemSelected(MenuItem item);
}
