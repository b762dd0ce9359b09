/*
 * Runnable posted by explode() to the game view; it calls showResult, which reveals the background
 * and notifies the listener.
 */
package com.tortara.slhclient.minigame;

final class ShowResultTask implements Runnable{

    private final BombMiniGame game;

    private ShowResultTask( BombMiniGame game ){
        this.game = game ;
    }

    public static Runnable of( BombMiniGame game ){
        return new ShowResultTask( game );
    }

    @Override
    public void run() {
        game.showResult();
    }
}
