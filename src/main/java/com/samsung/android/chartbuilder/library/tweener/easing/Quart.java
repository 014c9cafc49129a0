package com.samsung.android.chartbuilder.library.tweener.easing;

/**
 * Quartic easing (t to the fourth). Loaded by name through EasingManager; every method takes the elapsed time t, the start value
 * b, the change c and the duration d, and returns the value at t.
 */
public final class Quart {
    private Quart() {
    }

    public static float easeIn(float t, float b, float c, float d) {
        t /= d;
        return c * t * t * t * t + b;
    }

    public static float easeOut(float t, float b, float c, float d) {
        t = t / d - 1;
        return -c * (t * t * t * t - 1) + b;
    }

    public static float easeInOut(float t, float b, float c, float d) {
        t /= d / 2;
        if (t < 1) {
            return c / 2 * t * t * t * t + b;
        }
        t -= 2;
        return -c / 2 * (t * t * t * t - 2) + b;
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
