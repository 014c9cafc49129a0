package com.samsung.android.chartbuilder.library.tweener.easing;

/**
 * Strong easing: the quintic curve under its classic name (no easeOutIn). Loaded by name through
 * EasingManager; every method takes the elapsed time t, the start value b, the change c and the
 * duration d, and returns the value at t.
 */
public final class Strong {
    private Strong() {
    }

    public static float easeIn(float t, float b, float c, float d) {
        return Quint.easeIn(t, b, c, d);
    }

    public static float easeOut(float t, float b, float c, float d) {
        return Quint.easeOut(t, b, c, d);
    }

    public static float easeInOut(float t, float b, float c, float d) {
        return Quint.easeInOut(t, b, c, d);
    }
}
