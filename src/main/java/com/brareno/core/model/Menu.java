package com.brareno.core.model;

/**
 * An entry of a menu list, shown by its title.
 */
public abstract class Menu {

	public abstract String getTitle();
}
