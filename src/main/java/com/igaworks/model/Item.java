/*
 * Holds one public integer value, which is zero when built with no argument.
 */
package com.igaworks.model;

public class Item {
    public int value;

    public Item() {}

    public Item(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
