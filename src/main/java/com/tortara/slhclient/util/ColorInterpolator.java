package com.tortara.slhclient.util;

import android.graphics.Color;

/**
 * Colour blending by a fraction 0..1, and the easing curves that shape the fraction.
 */
public class ColorInterpolator {

    /**
     * Blends each ARGB channel: 0 gives from, 1 gives to.
     */
    public static int interpolateColor(float fraction, int from, int to) {
        return Color.argb(
                blend(fraction, Color.alpha(from), Color.alpha(to)),
                blend(fraction, Color.red(from), Color.red(to)),
                blend(fraction, Color.green(from), Color.green(to)),
                blend(fraction, Color.blue(from), Color.blue(to)));
    }

    private static int blend(float fraction, int from, int to) {
        return Math.round(from + (to - from) * fraction);
    }

    public static float smoothStep(float f) {
        return f * f * (3 - 2 * f);
    }

    public static float easeOutCubic(float f) {
        float t = f - 1;
        return t * t * t + 1;
    }
}
