package com.samsung.android.chartbuilder.library.tweener.easing;

/**
 * Bounce easing: decaying bounces at the end (easeOut), the start (easeIn) or both. Loaded by name through EasingManager; every method takes the elapsed time t, the start value
 * b, the change c and the duration d, and returns the value at t.
 */
public final class Bounce {
    private Bounce() {
    }

    public static float easeIn(float t, float b, float c, float d) {
        return c - easeOut(d - t, 0, c, d) + b;
    }

    public static float easeOut(float t, float b, float c, float d) {
        t /= d;
        if (t < 1 / 2.75f) {
            return c * (7.5625f * t * t) + b;
        } else if (t < 2 / 2.75f) {
            t -= 1.5f / 2.75f;
            return c * (7.5625f * t * t + 0.75f) + b;
        } else if (t < 2.5f / 2.75f) {
            t -= 2.25f / 2.75f;
            return c * (7.5625f * t * t + 0.9375f) + b;
        }
        t -= 2.625f / 2.75f;
        return c * (7.5625f * t * t + 0.984375f) + b;
    }

    public static float easeInOut(float t, float b, float c, float d) {
        if (t < d / 2) {
            return easeIn(t * 2, 0, c, d) * 0.5f + b;
        }
        return easeOut(t * 2 - d, 0, c, d) * 0.5f + c * 0.5f + b;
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
