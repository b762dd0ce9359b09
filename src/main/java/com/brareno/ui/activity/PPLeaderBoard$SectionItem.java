/*
 * Section-button data: the tag handed to the select processor, the button label, and whether the
 * button starts selected.
 */
package com.brareno.ui.activity;

interface PPLeaderBoard$SectionItem {
    long getTag();

    String getTitle();

    boolean isDefault();
}
