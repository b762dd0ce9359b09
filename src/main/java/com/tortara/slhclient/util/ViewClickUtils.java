package com.tortara.slhclient.util;

import android.view.View;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * One-shot click binding: a click disables the view and runs the action; the view takes clicks
 * again only after the returned action is called.
 */
public class ViewClickUtils {

    public static Action0 bindClick(final View view, final Action1<View> action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                action.call(v);
            }
        });
        return new Action0() {
            @Override
            public void call() {
                view.setEnabled(true);
            }
        };
    }
}
