/*
 * Animator listener bound to one MainActivity that pushes false into the activity's loginSubject
 * when the animation it is attached to starts, before the animation runs rather than after it
 * ends.
 */
package com.tortara.slhclient.Activity;

class DrawerCloseListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final MainActivity activity;

    DrawerCloseListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator view) {
        super.onAnimationStart(view);
        activity.loginSubject.onNext(false);
    }
}
