package com.tortara.slhclient.minigame.engine;

/**
 * A play request queued by GameSound.playSound until SoundLoadListener reports its sound loaded.
 */
class PendingPlay {
    final GameSound sound;
    final int resId;
    final int soundId;
    final boolean loop;
    final float rate;
    final float pan;
    final float gain;

    PendingPlay(GameSound sound, int resId, int soundId, boolean loop, float rate, float pan, float gain) {
        this.sound = sound;
        this.resId = resId;
        this.soundId = soundId;
        this.loop = loop;
        this.rate = rate;
        this.pan = pan;
        this.gain = gain;
    }
}
