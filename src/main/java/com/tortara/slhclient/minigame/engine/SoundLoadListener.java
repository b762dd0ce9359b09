/*
 * Completes the wait in GameSound.playSound. On a successful load it plays the first queued
 * PendingPlay for that sound id and stores its stream id; on a failed load it stores -1. In both
 * cases it releases one permit of loadLock.
 */
package com.tortara.slhclient.minigame.engine;

import android.media.SoundPool;

/**
 * 사운드 로딩이 완료되면 불리는 listener
 */
class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final GameSound sound;

    SoundLoadListener(GameSound sound) {
        this.sound = sound;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int soundId, int stat) {
        if(stat == 0)
        {
            for(PendingPlay p : sound.pendingPlays)
            {
                if(soundId == p.soundId)
                {
                    sound.pendingStreamId = sound.playLoaded(p.resId, p.soundId, p.loop, p.rate, p.pan, p.gain);
                    // The removal is followed at once by break, so iteration never continues over
                    // the changed list.
                    sound.pendingPlays.remove(p);
                    break;
                }
            }
        }
        else
        {
            sound.pendingStreamId = -1;
        }
        sound.loadLock.release();
    }

}
