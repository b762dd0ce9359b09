/*
 * Runnable queued by scheduleCancel; it calls cancelExploding, clearing the exploding flag so the
 * running fuse animation stops.
 */
package com.tortara.slhclient.minigame;

final class CancelExplosionTask implements Runnable{

    private final BombMiniGame game;

    private CancelExplosionTask( BombMiniGame game ){
        this.game = game;
    }

    public static Runnable of( BombMiniGame game ) {
        return new CancelExplosionTask( game );
    }

    @Override
    public void run() {
        game.cancelExploding();
    }
}
