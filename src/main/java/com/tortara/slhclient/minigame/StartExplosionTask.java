/*
 * Runnable queued by BombMiniGame.update() through post2; it calls triggerFuse, which starts the
 * fuse sequence unless one is already running.
 */
package com.tortara.slhclient.minigame;

final class StartExplosionTask implements Runnable {

    private final BombMiniGame game;

    private StartExplosionTask( BombMiniGame game ){
        this.game = game;
    }
    
    public static Runnable of( BombMiniGame game ) {
        return new StartExplosionTask( game );
    }

    @Override
    public void run() {
        game.triggerFuse();
    }
}
