package com.tortara.slhclient.Activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class DrawerOpenListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    DrawerOpenListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator view) {
        super.onAnimationStart(view);
        activity.loginSubject.onNext(true);
    }
}
