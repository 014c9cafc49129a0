package com.samsung.android.chartbuilder.library.tweener.easing;

/**
 * Strong easing: the quintic curve under its classic name (no easeOutIn). Loaded by name through EasingManager; every method takes the elapsed time t, the start value
 * b, the change c and the duration d, and returns the value at t.
 */
public final class Strong {
    private Strong() {
    }

    public static float easeIn(float t, float b, float c, float d) {
        t /= d;
        return c * t * t * t * t * t + b;
    }

    public static float easeOut(float t, float b, float c, float d) {
        t = t / d - 1;
        return c * (t * t * t * t * t + 1) + b;
    }

    public static float easeInOut(float t, float b, float c, float d) {
        t /= d / 2;
        if (t < 1) {
            return c / 2 * t * t * t * t * t + b;
        }
        t -= 2;
        return c / 2 * (t * t * t * t * t + 2) + b;
    }
}
