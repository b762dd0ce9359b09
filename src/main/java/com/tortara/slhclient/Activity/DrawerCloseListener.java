package com.tortara.slhclient.Activity;

class DrawerCloseListener extends com.a.a.c {
    final MainActivity activity;

    DrawerCloseListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.a_2 view) {
        super.a(view);
        activity.loginSubject.onNext(false);
    }
}
