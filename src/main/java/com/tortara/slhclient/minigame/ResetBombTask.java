/*
 * Runnable queued by scheduleReset; it calls resetBomb, which restores the unlit sprites unless a
 * fuse is running.
 */
package com.tortara.slhclient.minigame;

final class ResetBombTask implements Runnable{

    private final BombMiniGame game;

    private ResetBombTask( BombMiniGame game ){
        this.game = game;
    }
    
    public static Runnable of( BombMiniGame game ) {
        return new ResetBombTask( game );
    }

    @Override
    public void run() {
        game.resetBomb();
    }
}
