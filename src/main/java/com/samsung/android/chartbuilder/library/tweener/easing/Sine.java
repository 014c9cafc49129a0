package com.samsung.android.chartbuilder.library.tweener.easing;

/**
 * Sinusoidal easing. Loaded by name through EasingManager; every method takes the elapsed time t, the start value
 * b, the change c and the duration d, and returns the value at t.
 */
public final class Sine {
    private Sine() {
    }

    public static float easeIn(float t, float b, float c, float d) {
        return -c * (float) Math.cos(t / d * (Math.PI / 2)) + c + b;
    }

    public static float easeOut(float t, float b, float c, float d) {
        return c * (float) Math.sin(t / d * (Math.PI / 2)) + b;
    }

    public static float easeInOut(float t, float b, float c, float d) {
        return -c / 2 * ((float) Math.cos(Math.PI * t / d) - 1) + b;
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
