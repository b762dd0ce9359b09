package com.tortara.slhclient.minigame.engine;

import java.lang.reflect.Method;

/**
 * The {@link Ease} class provides 28 easing formulas for use with animations and interpolation.
 */
public class Ease {
    public static final String LINEAR = "linear";
    public static final String QUAD_IN = "quadIn";
    public static final String QUAD_OUT = "quadOut";
    public static final String QUAD_IN_OUT = "quadInOut";
    public static final String CUBIC_IN = "cubicIn";
    public static final String CUBIC_OUT = "cubicOut";
    public static final String CUBIC_IN_OUT = "cubicInOut";
    public static final String QUART_IN = "quartIn";
    public static final String QUART_OUT = "quartOut";
    public static final String QUART_IN_OUT = "quartInOut";
    public static final String QUINT_IN = "quintIn";
    public static final String QUINT_OUT = "quintOut";
    public static final String QUINT_IN_OUT = "quintInOut";
    public static final String SINE_IN = "sineIn";
    public static final String SINE_OUT = "sineOut";
    public static final String SINE_IN_OUT = "sineInOut";
    public static final String EXPONENTIAL_IN = "exponentialIn";
    public static final String EXPONENTIAL_OUT = "exponentialOut";
    public static final String EXPONENTIAL_IN_OUT = "exponentialInOut";
    public static final String CIRCULAR_IN = "circularIn";
    public static final String CIRCULAR_OUT = "circularOut";
    public static final String CIRCULAR_IN_OUT = "circularInOut";
    public static final String BOUNCE_IN = "bounceIn";
    public static final String BOUNCE_OUT = "bounceOut";
    public static final String BOUNCE_IN_OUT = "bounceInOut";
    public static final String OVERSHOOT_IN = "overshootIn";
    public static final String OVERSHOOT_OUT = "overshootOut";
    public static final String OVERSHOOT_IN_OUT = "overshootInOut";

    /**
     * Looks up, by name, the public static overload that takes (float, float), matching the string
     * constants above. An unknown name prints the stack trace and returns null.
     */
    public static Method algorithm(String algorithm) {
        Method function = null;

        try {
            function = Ease.class.getMethod(algorithm, float.class, float.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return function;
    }

    /**
     * A simple linear tween algorithm.
     *
     * @param currentTime The current time or position of the tween.
     * @param duration    The duration of the tween.
     * @return The current value.
     */
    public static float linear(float currentTime, float duration) {
        // Every two-argument form divides by duration first, so a duration of 0 gives infinite or
        // NaN values. EaseRotateTask and EaseMoveTask only call with elapsed below duration, so t
        // stays in [0, 1).
        return currentTime / duration;
    }

    /**
     * A quadratic tween algorithm that represents a quadratic easing in function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float quadIn(float currentTime) {
        return currentTime * currentTime;
    }

    public static float quadIn(float currentTime, float duration) {
        return quadIn(currentTime / duration);
    }

    /**
     * A quadratic tween algorithm that represents a quadratic easing out function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float quadOut(float currentTime) {
        // For example, t = 0.5 gives -0.5 * -1.5 = 0.75.
        return -currentTime * (currentTime - 2);
    }

    public static float quadOut(float currentTime, float duration) {
        return quadOut(currentTime / duration);
    }

    /**
     * A quadratic tween algorithm that represents a quadratic easing in out function.
     *
     * @param currentTime The current time or position of the tween.
     * @param duration    The duration of the tween.
     * @return The current value.
     */
    public static float quadInOut(float currentTime, float duration) {
        currentTime = currentTime / (duration);
        // In-out forms run the in curve on the first half and the out curve on the second, each
        // squeezed into half the time and half the range. For example, t = 0.25 gives quadIn(0.5)
        // * 0.5 = 0.125.
        return currentTime < 0.5 ? quadIn(currentTime * 2) * 0.5f : quadOut(currentTime * 2 - 1) * 0.5f + 0.5f;
    }

    /**
     * A cubic tween algorithm that represents a cubic in easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float cubicIn(float currentTime) {
        return currentTime * currentTime * currentTime;
    }

    public static float cubicIn(float currentTime, float duration) {
        return cubicIn(currentTime / duration);
    }

    /**
     * A cubic tween algorithm that represents a cubic out easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float cubicOut(float currentTime) {
        final float inv = currentTime - 1;
        // For example, t = 0.5 gives inv = -0.5, so -0.125 + 1 = 0.875.
        return inv * inv * inv + 1;
    }

    public static float cubicOut(float currentTime, float duration) {
        return cubicOut(currentTime / duration);
    }

    /**
     * A cubic tween algorithm that represents a cubic in and out easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @param duration    The duration of the tween.
     * @return The current value.
     */
    public static float cubicInOut(float currentTime, float duration) {
        currentTime = currentTime / duration;
        return currentTime < 0.5f ? cubicIn(currentTime * 2) * 0.5f : cubicOut(currentTime * 2 - 1) * 0.5f + 0.5f;
    }

    /**
     * A quartic tween algorithm that represents a quartic easing in function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float quartIn(float currentTime) {
        return currentTime * currentTime * currentTime * currentTime;
    }

    public static float quartIn(float currentTime, float duration) {
        return quartIn(currentTime / duration);
    }

    /**
     * A quartic tween algorithm that represents a quartic easing out function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float quartOut(float currentTime) {
        final float inv = currentTime - 1;
        // For example, t = 0.5 gives 1 - 0.0625 = 0.9375.
        return 1 - (inv * inv * inv * inv);
    }

    public static float quartOut(float currentTime, float duration) {
        return quartOut(currentTime / duration);
    }

    /**
     * A quartic tween algorithm that represents a quartic easing in out function.
     *
     * @param currentTime The current time or position of the tween.
     * @param duration    The duration of the tween.
     * @return The current value.
     */
    public static float quartInOut(float currentTime, float duration) {
        currentTime = currentTime / duration;
        return currentTime < 0.5 ? quartIn(currentTime * 2) * 0.5f : quartOut((currentTime * 2) - 1) * 0.5f + 0.5f;
    }

    /**
     * A quintic tween algorithm that represents a quintic easing in function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float quintIn(float currentTime) {
        return currentTime * currentTime * currentTime * currentTime * currentTime;
    }

    public static float quintIn(float currentTime, float duration) {
        return quintIn(currentTime / duration);
    }

    /**
     * A quintic tween algorithm that represents a quintic easing out function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float quintOut(float currentTime) {
        final float inv = currentTime - 1;
        // For example, t = 0.5 gives -0.03125 + 1 = 0.96875.
        return inv * inv * inv * inv * inv + 1;
    }

    public static float quintOut(float currentTime, float duration) {
        return quintOut(currentTime / duration);
    }

    /**
     * A quintic tween algorithm that represents a quintic easing in out function.
     *
     * @param currentTime The current time or position of the tween.
     * @param duration    The duration of the tween.
     * @return The current value.
     */
    public static float quintInOut(float currentTime, float duration) {
        currentTime = currentTime / duration;
        return currentTime < 0.5 ? quintIn(currentTime * 2) * 0.5f : quintOut(currentTime * 2 - 1) * 0.5f + 0.5f;
    }

    /**
     * A sinusoidial tween algorithm that represents a sinusoidial easing in function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float sineIn(float currentTime) {
        return (float) -Math.cos(currentTime * PI_HALF) + 1;
    }

    public static float sineIn(float currentTime, float duration) {
        return sineIn(currentTime / duration);
    }

    /**
     * A sinusoidial tween algorithm that represents a sinusoidial easing out function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float sineOut(float currentTime) {
        // For example, t = 0.5 gives sin(pi/4), about 0.7071.
        return (float) Math.sin(currentTime * PI_HALF);
    }

    public static float sineOut(float currentTime, float duration) {
        return sineOut(currentTime / duration);
    }

    /**
     * A sinusoidial tween algorithm that represents a sinusoidial easing in out function.
     *
     * @param currentTime The current time or position of the tween.
     * @param duration    The duration of the tween.
     * @return The current value.
     */
    public static float sineInOut(float currentTime, float duration) {
        currentTime = currentTime / duration;
        return currentTime < 0.5f ? sineIn(currentTime * 2) * 0.5f : sineOut(currentTime * 2 - 1) * 0.5f + 0.5f;
    }

    /**
     * An exponential tween algorithm that represents an exponential in easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float exponentialIn(float currentTime) {
        // t = 0 returns exactly 0, while the formula would give 2^-10 - 0.001, slightly below 0.
        // At t = 1 the result is 0.999.
        return (float) (currentTime == 0 ? 0 : Math.pow(2, 10 * (currentTime - 1)) - 0.001f);
    }

    public static float exponentialIn(float currentTime, float duration) {
        return exponentialIn(currentTime / duration);
    }

    /**
     * An exponential tween algorithm that represents an exponential out easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float exponentialOut(float currentTime) {
        // t = 1 is special-cased to exactly 1, since 1 - 2^-10 is about 0.99902. For example, t =
        // 0.5 gives 1 - 2^-5 = 0.96875.
        return currentTime == 1 ? 1 : -(float) Math.pow(2, -10 * currentTime) + 1;
    }

    public static float exponentialOut(float currentTime, float duration) {
        return exponentialOut(currentTime / duration);
    }

    /**
     * An exponential tween algorithm that represents an exponential in out easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @param duration    The duration of the tween.
     * @return The current value.
     */
    public static float exponentialInOut(float currentTime, float duration) {
        currentTime = currentTime / duration;
        return currentTime < 0.5f ? exponentialIn(currentTime * 2) * 0.5f : exponentialOut(currentTime * 2 - 1) * 0.5f + 0.5f;
    }

    /**
     * A circular tween algorithm that represents a circular in easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float circularIn(float currentTime) {
        // Defined for t in [-1, 1], since beyond that sqrt yields NaN. For example, t = 0.5 gives
        // 1 - sqrt(0.75), about 0.134.
        return (float) -(Math.sqrt(1 - (currentTime * currentTime)) - 1);
    }

    public static float circularIn(float currentTime, float duration) {
        return circularIn(currentTime / duration);
    }

    /**
     * A circular tween algorithm that represents a circular out easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float circularOut(float currentTime) {
        final float inv = currentTime - 1;
        // For example, t = 0.5 gives sqrt(0.75), about 0.866.
        return (float) Math.sqrt(1 - (inv * inv));
    }

    public static float circularOut(float currentTime, float duration) {
        return circularOut(currentTime / duration);
    }

    /**
     * A circular tween algorithm that represents a circular in out easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @param duration    The duration of the tween.
     * @return The current value.
     */
    public static float circularInOut(float currentTime, float duration) {
        currentTime = currentTime / duration;
        return currentTime < 0.5f ? circularIn(currentTime * 2) * 0.5f : circularOut(currentTime * 2 - 1) * 0.5f + 0.5f;
    }

    /**
     * A bounce tween algorithm that represents a bounce in easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float bounceIn(float currentTime) {
        // Mirror of bounceOut: the value at t is 1 minus the out value at 1 - t.
        return 1 - bounceOut(1 - currentTime);
    }

    public static float bounceIn(float currentTime, float duration) {
        return bounceIn(currentTime / duration);
    }

    /**
     * A bounce tween algorithm that represents a bounce out easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float bounceOut(float currentTime) {
        // Four parabolic arcs. 7.5625 is 2.75 squared, so the first arc reaches 1 at t = 1/2.75,
        // about 0.364. The later arcs bottom out at 0.75, 0.9375 and 0.984375.
        if (currentTime < 1 / 2.75f) {
            return 7.5625f * currentTime * currentTime;
        } else if (currentTime < 2 / 2.75f) {
            final float value = currentTime - 1.5f / 2.75f;
            return 7.5625f * value * value + 0.75f;
        } else if (currentTime < 2.5f / 2.75f) {
            final float value = currentTime - 2.25f / 2.75f;
            return 7.5625f * value * value + 0.9375f;
        } else {
            final float value = currentTime - 2.625f / 2.75f;
            // At t = 1, value is 0.125 / 2.75, and 7.5625 * value squared is 0.015625, so the
            // curve ends at exactly 1.
            return 7.5625f * value * value + 0.984375f;
        }
    }

    public static float bounceOut(float currentTime, float duration) {
        return bounceOut(currentTime / duration);
    }

    /**
     * A bounce tween algorithm that represents a bounce in out easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @param duration    The duration of the tween.
     * @return The current value.
     */
    public static float bounceInOut(float currentTime, float duration) {
        currentTime = currentTime / duration;
        return currentTime < 0.5f ? bounceIn(currentTime * 2f) * 0.5f : bounceOut(currentTime * 2f - 1) * 0.5f + 0.5f;
    }

    /**
     * An overshoot tween algorithm that represents an overshoot in easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float overshootIn(float currentTime) {
        // Dips below 0 before rising to 1, with OVERSHOOT setting the depth. For example, t = 0.5
        // gives 0.25 * (2.70158 * 0.5 - 1.70158), about -0.0877.
        return (float) (currentTime * currentTime * ((OVERSHOOT + 1) * currentTime - OVERSHOOT));
    }

    public static float overshootIn(float currentTime, float duration) {
        return overshootIn(currentTime / duration);
    }

    /**
     * An overshoot tween algorithm that represents an overshoot out easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @return The current value.
     */
    public static float overshootOut(float currentTime) {
        final float inv = currentTime - 1;
        // Rises past 1 before settling. t = 0.5 gives about 1.0877, and t = 1 gives exactly 1.
        return (float) (inv * inv * ((OVERSHOOT + 1) * inv + OVERSHOOT) + 1);
    }

    public static float overshootOut(float currentTime, float duration) {
        return overshootOut(currentTime / duration);
    }

    /**
     * An overshoot tween algorithm that represents an overshoot in out easing function.
     *
     * @param currentTime The current time or position of the tween.
     * @param duration    The duration of the tween.
     * @return The current value.
     */
    public static float overshootInOut(float currentTime, float duration) {
        currentTime = currentTime / duration;
        return currentTime < 0.5f ? overshootIn(currentTime * 2f) * 0.5f : overshootOut(currentTime * 2f - 1) * 0.5f + 0.5f;
    }

    /**
     * Both are compile-time constants, so declaring them after the methods that use them is fine.
     */
    private static final double PI_HALF = Math.PI / 2.0f;
    /**
     * The f suffix makes this the float nearest 1.70158, widened to double.
     */
    private static final double OVERSHOOT = 1.70158f;
}
