/*
 * Animates a sprite's scale, despite the class name, from its value at start to a target over a
 * fixed time. The easing function is looked up by name in Ease through reflection. TimedTask
 * stamps the start and calls onStart when the task begins. Each update then sets the scale to the
 * eased fraction between start and end, and the task snaps to the end value once the time is up.
 */
package com.tortara.slhclient.minigame.engine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EaseMoveTask extends TimedTask {

    /**
     * Defaults to linear easing.
     */
    public EaseMoveTask(Sprite target, float durationSeconds, float newScale) {
        this(target, durationSeconds, newScale, Ease.LINEAR);
    }

    public EaseMoveTask(Sprite target, float durationSeconds, float newScale, String ease) {
        this.target = target;
        this.duration = durationSeconds;
        this.endValue = newScale;
        // Resolved once at construction, not on every tick.
        this.easeMethod = Ease.algorithm(ease);
    }

    Sprite target;
    Method easeMethod;
    float duration;
    float startValue;
    float endValue;


    /**
     * The launcher may make periodic calls to this method.
     *
     * @return returns true if the launcher should continue to schedule this task, false if no longer required.
     */
    @Override
    protected boolean update() {
        try {
            final float elapsed = getElapsedSeconds();
            if (elapsed < duration) {
                // The Ease methods are static, so the receiver is null. The boxed float result is
                // a 0-to-1 fraction for the normal curves. Example: linear from 1 to 2 over 2 s
                // gives 1.25 at 0.5 s.
                float currentValue = (Float) easeMethod.invoke(null, elapsed, duration);
                target.setScale(currentValue * (endValue - startValue) + startValue);
                return true;
            } else {
                // Past the duration the exact end value is set, so the last frame lands on
                // newScale.
                target.setScale(endValue);
            }

            // Reflection failures are printed and end the task without a final scale.
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onStart() {
        // The start scale is read when the task begins, not when it is built, so earlier tasks'
        // changes are kept.
        startValue = target.getScale();
    }
}
