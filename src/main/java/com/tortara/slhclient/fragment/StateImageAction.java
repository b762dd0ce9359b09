/*
 * RxJava success callback holding an ImageButton: it receives the pressed/normal bitmap pair and
 * installs it as the button's state images via FeverEventFragment.setButtonImages.
 */
package com.tortara.slhclient.fragment;

import android.graphics.Bitmap;
import android.widget.ImageButton;

import rx.functions.Action1;

final class StateImageAction implements Action1 {
    
    private final ImageButton button;
    
    

    private StateImageAction(ImageButton button) {
        this.button = button;
    }

    public static Action1 create(ImageButton button) {
        return new StateImageAction(button);
    }

    @Override
    public void call(Object p1) {
        FeverEventFragment.setButtonImages(button, (Bitmap[]) p1);
    }
}
