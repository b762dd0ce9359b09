package com.tortara.slhclient.Activity;

class DrawerOpenListener extends com.a.a.c {
    final MainActivity activity;

    DrawerOpenListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.a_2 view) {
        super.a(view);
        activity.loginSubject.onNext(true);
    }
}
