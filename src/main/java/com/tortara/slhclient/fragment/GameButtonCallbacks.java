/*
 * Reacts to the bomb mini-game's events for its owning fragment. A tap is acted on only while
 * owner.ready is true: it clears the flag, starts loadPromotion, and pushes onto exchangeSubject
 * an Observable that emits true once, after 200 ms. When the result is shown, 1 is pushed onto
 * pointSubject.
 */
package com.tortara.slhclient.fragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import com.tortara.slhclient.minigame.BombGameListener;
import com.tortara.slhclient.util.LogUtils;

class GameButtonCallbacks implements BombGameListener {

    final BombEventFragment owner;

    GameButtonCallbacks(BombEventFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTapped() {
        if (owner.ready) {
            // Clearing ready first turns repeated taps into no-ops until other code sets the flag
            // true again.
            owner.ready = false;
            LogUtils.logDebug(BombEventFragment.TAG, "onStartButtonPressed onStartButtonPressed onStartButtonPressed");

            owner.loadPromotion();

            // interval followed by first() yields a single tick about 200 ms later, which the
            // mapper turns into true before the Observable completes.
            owner.exchangeSubject.onNext(Observable.interval(200, TimeUnit.MILLISECONDS)
                    .map(TrueLongFunction.getInstance()).first());
        }
    }

    @Override
    public void onResultShown() {
        owner.pointSubject.onNext(1);
    }

    static Boolean alwaysTrue(Long aLong) {
        return true;
    }

}
