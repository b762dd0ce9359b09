/*
 * Fourth step of the fuse sequence: calls explode(), which clears exploding, plays the explosion
 * sound and posts the result display.
 */
package com.tortara.slhclient.minigame;

final class ExplodeTask implements Runnable{

    private final BombMiniGame game;

    private ExplodeTask( BombMiniGame game ){
        this.game = game;
    }
    
    public static Runnable of( BombMiniGame game ) {
        return new ExplodeTask( game );
    }

    @Override
    public void run() {
        game.explode();
    }
}
