/*
 * Checked-change listener for one preference toggle. It keeps the preference key, the ToggleButton
 * and a value function, and on each change passes them, with the changed button and its new state,
 * to PreferenceFragment.onToggleChanged.
 */
package com.tortara.slhclient.fragment;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import rx.functions.Func1;

final class ToggleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final PreferenceFragment fragment;
    private final String preferenceKey;
    private final ToggleButton toggle;
    private final Func1 valueFunc;

    private ToggleCheckedChangeListener(PreferenceFragment fragment, String preferenceKey, ToggleButton toggle,
                                        Func1 valueFunc) {
        this.fragment = fragment;
        this.preferenceKey = preferenceKey;
        this.toggle = toggle;
        this.valueFunc = valueFunc;
    }

    public static CompoundButton.OnCheckedChangeListener create(PreferenceFragment fragment, String preferenceKey, ToggleButton toggle, Func1 valueFunc) {
        return new ToggleCheckedChangeListener(fragment, preferenceKey, toggle, valueFunc);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both the captured toggle and the buttonView that Android reports are passed on, so the
        // handler can use either one.
        fragment.onToggleChanged(preferenceKey, toggle, valueFunc, buttonView, isChecked);
    }
}
