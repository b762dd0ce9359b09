/*
 * Static millisecond clock for the game thread: start marks the start of the run, tick shifts the
 * current frame time into prevTime and returns the new current time, and elapsed measures time
 * since start.
 */
package com.tortara.slhclient.minigame.engine;

public class GameTimer {
    private static long lastTime;
    private static long prevTime;
    private static long startTime;

    static void start() {
        startTime = System.currentTimeMillis();
        lastTime = startTime;
        prevTime = startTime;
    }

    static long tick() {
        prevTime = lastTime;
        lastTime = System.currentTimeMillis();
        return lastTime;
    }

    static void stop() {
    }

    public static long elapsed() {
        return System.currentTimeMillis() - startTime;
    }
}
