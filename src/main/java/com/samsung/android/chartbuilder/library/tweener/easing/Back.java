package com.samsung.android.chartbuilder.library.tweener.easing;

/**
 * Back easing: overshoots the range by the classic amount 1.70158 before settling. Loaded by name through EasingManager; every method takes the elapsed time t, the start value
 * b, the change c and the duration d, and returns the value at t.
 */
public final class Back {
    private static final float OVERSHOOT = 1.70158f;

    private Back() {
    }

    public static float easeIn(float t, float b, float c, float d) {
        float s = OVERSHOOT;
        t /= d;
        return c * t * t * ((s + 1) * t - s) + b;
    }

    public static float easeOut(float t, float b, float c, float d) {
        float s = OVERSHOOT;
        t = t / d - 1;
        return c * (t * t * ((s + 1) * t + s) + 1) + b;
    }

    public static float easeInOut(float t, float b, float c, float d) {
        float s = OVERSHOOT * 1.525f;
        t /= d / 2;
        if (t < 1) {
            return c / 2 * (t * t * ((s + 1) * t - s)) + b;
        }
        t -= 2;
        return c / 2 * (t * t * ((s + 1) * t + s) + 2) + b;
    }

    /**
     * easeOut over the first half of the change, then easeIn over the second.
     */
    public static float easeOutIn(float t, float b, float c, float d) {
        if (t < d / 2) {
            return easeOut(t * 2, b, c / 2, d);
        }
        return easeIn(t * 2 - d, b + c / 2, c / 2, d);
    }
}
