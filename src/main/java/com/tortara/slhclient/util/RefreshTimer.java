package com.tortara.slhclient.util;

import android.support.v4.util.Pair;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Emits a running tick count, but only while resumed. The interval keeps counting while paused,
 * and pause only hides ticks.
 */
public class RefreshTimer {
    private final PublishSubject<Boolean> resetSignal = PublishSubject.create();
    private final Observable<Long> ticks;

    /**
     * Turns the first interval value 0 into -1. Without it, the first tick would share the count 0
     * with the second interval's first tick and be dropped as a duplicate.
     */
    static Long decrementCount(Long count){
        return count - 1;
    }

    static Boolean getPairFlag(Pair<Long, Boolean> pair) {
        return pair.second;
    }

    /**
     * Same value as getPairCount; the pair's first slot is the count.
     */
    static Long getPairTimestamp(Pair<Long, Boolean> pair) { return pair.first; }

    static Long getPairCount(Pair<Long, Boolean> pair) {
        return pair.first;
    }

    /**
     * Ticks keep advancing while paused; they are only filtered out.
     */
    public void pause(){
        resetSignal.onNext(false);
    }
    /**
     * Emits nothing by itself if the count has not changed since the last pair, even one dropped
     * while paused. Output restarts at the next tick.
     */
    public void resume(){
        resetSignal.onNext(true);
    }

    public Observable<Long> observeTicks(){
        return ticks;
    }

    /**
     * Nothing is emitted until pause() or resume() is called once, because combineLatest waits for
     * resetSignal. Ticks are -1 after initial, then 0, 1, 2 every interval. resetSignal does not
     * replay, so a subscriber arriving after resume() sees nothing until the next call.
     */
    public RefreshTimer(int initial, int interval, TimeUnit timeUnit){
        ticks = Observable.combineLatest(
                //interval은 0부터 간격시간 단위로 계속 들어옴.
                Observable.interval(initial, timeUnit)
                        //0~무한의 카운팅된 값을 주기 시작했으므로, 카운트가 뒤로 가게 조작해서 나중에 사용
                        .map(DecrementFunc.getInstance())
                        .first()
                        //일단 첫번째만 사용한 이벤트를 사용하고 나서 거기에 interval 시간 이후에 interval 주기로 넘어오는 값을 받아들이게 설정
                        .concatWith(Observable.interval(interval, timeUnit))
                , resetSignal,
                //위에 값과 태그인 resetSignal값을 하나로 잇는 작업.
                PairFunc.getInstance())
                //pair의 값비교가 아닌 count값이 중복되는 녀석들은 skip함
                .distinctUntilChanged(DistinctKeyFunc.getInstance())
                // 살아남은 녀석 중 resume이 들어오지 않아서(시작되지 않아서) false인 정보는 버림
                .filter(BooleanValueFunc.getInstance())
                //살아남은 정보에서 countdown된 count값 살림.
                .map(LongValueFunc.getInstance());
    }
}
