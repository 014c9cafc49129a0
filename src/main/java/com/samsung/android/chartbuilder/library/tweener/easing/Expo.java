package com.samsung.android.chartbuilder.library.tweener.easing;

/**
 * Exponential easing (powers of 2). Loaded by name through EasingManager; every method takes the elapsed time t, the start value
 * b, the change c and the duration d, and returns the value at t.
 */
public final class Expo {
    private Expo() {
    }

    public static float easeIn(float t, float b, float c, float d) {
        return (t == 0) ? b : c * (float) Math.pow(2, 10 * (t / d - 1)) + b;
    }

    public static float easeOut(float t, float b, float c, float d) {
        return (t == d) ? b + c : c * (-(float) Math.pow(2, -10 * t / d) + 1) + b;
    }

    public static float easeInOut(float t, float b, float c, float d) {
        if (t == 0) {
            return b;
        }
        if (t == d) {
            return b + c;
        }
        t /= d / 2;
        if (t < 1) {
            return c / 2 * (float) Math.pow(2, 10 * (t - 1)) + b;
        }
        t--;
        return c / 2 * (-(float) Math.pow(2, -10 * t) + 2) + b;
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
