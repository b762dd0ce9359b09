/*
 * Checked-change listener built per toggle. It stores the SecurityCenterFragment, a tag, the
 * ToggleButton and a Func1, and on each change passes them all to the fragment's onToggleChanged,
 * together with the button that fired and its new checked state.
 */
package com.tortara.slhclient.fragment;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import rx.functions.Func1;

final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    
    private final SecurityCenterFragment fragment;
    private final String tag;
    private final ToggleButton button;
    private final Func1 func;

    private ToggleCheckListener(SecurityCenterFragment fragment, String tag, ToggleButton button, Func1 func) {
        this.fragment = fragment;
        this.tag = tag;
        this.button = button;
        this.func = func;
    }

    public static CompoundButton.OnCheckedChangeListener create(SecurityCenterFragment fragment, String tag, ToggleButton button, Func1 func) {
        return new ToggleCheckListener(fragment, tag, button, func);
    }

    @Override
    public void onCheckedChanged(CompoundButton p1, boolean p2) {
        fragment.onToggleChanged(tag, button, func, p1, p2);
    }
}
