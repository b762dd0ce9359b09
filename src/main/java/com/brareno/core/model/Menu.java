package com.brareno.core.model;

import com.brareno.ui.widget.PPLinkItem;

/**
 * An entry of a menu list, shown by its title in the screens' link rows.
 */
public abstract class Menu extends PPLinkItem {

	public abstract String getTitle();
}
