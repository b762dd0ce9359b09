/*
 * Rotates a sprite from its angle at start to a fixed end angle over a set time. The easing curve
 * is resolved by name through Ease.algorithm. Each update applies the eased fraction, and once the
 * duration has passed the end angle is set and the task finishes.
 */
package com.tortara.slhclient.minigame.engine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EaseRotateTask extends TimedTask {

    public EaseRotateTask(Sprite rotor, float durationSeconds, float degrees, String ease) {
        this.rotor = rotor;
        this.duration = durationSeconds;
        this.endValue = degrees;
        this.easeMethod = Ease.algorithm(ease);
    }

    Sprite rotor;
    Method easeMethod;
    float duration;
    float startAngle;
    float endValue;

    @Override
    protected boolean update() {
        try {
            final float elapsed = getElapsedSeconds();
            if (elapsed < duration) {
                float currentValue = (Float) easeMethod.invoke(null, elapsed, duration);
                // The start angle is normalized but endValue is not. Example: rotation 450 starts
                // at 90, and linear easing toward 720 over 2 s gives 405 at 1 s.
                rotor.setRotation(currentValue * (endValue - startAngle) + startAngle);
                return true;
            } else {
                // Snapping to endValue makes the final rotation exact, whatever the last eased
                // frame was.
                rotor.setRotation(endValue);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onStart() {
        // Captured at task start, modulo 360, so a freshly started rotation never begins from a
        // large accumulated angle.
        startAngle = rotor.getRotation() % 360;
    }
}
