/*
 * Eased rotation of the rotor that also keeps a reference to the game. All timing and easing come
 * from EaseRotateTask.
 */
package com.tortara.slhclient.minigame;

import com.tortara.slhclient.minigame.engine.EaseRotateTask;
import com.tortara.slhclient.minigame.engine.Sprite;

class EaseSpinTask extends EaseRotateTask {
    final RouletteMiniGame game;

    EaseSpinTask(RouletteMiniGame game, Sprite rotor, float duration, float endValue, String easeName) {
        super(rotor, duration, endValue, easeName);
        this.game = game;
    }
}
