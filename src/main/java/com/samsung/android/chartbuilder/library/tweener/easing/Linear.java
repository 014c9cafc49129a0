package com.samsung.android.chartbuilder.library.tweener.easing;

/**
 * Linear easing: constant speed. Loaded by name through EasingManager (only easeOut is registered).
 */
public final class Linear {
    private Linear() {
    }

    public static float easeOut(float t, float b, float c, float d) {
        return c * t / d + b;
    }
}
