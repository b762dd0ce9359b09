/*
 * Shared do-nothing Runnable used as the first step of the bomb's fuse sequence; get() always
 * returns the same instance.
 */
package com.tortara.slhclient.minigame;

final class NoOpTask implements Runnable{

    private static final NoOpTask INSTANCE = new NoOpTask();

    private NoOpTask(){
    }

    public static Runnable get(){
        return INSTANCE;
    }

    @Override
    public void run() {
        BombMiniGame.doNothing();
    }
}
