package com.samsung.android.chartbuilder.library.tweener.value;

/**
 * One tweened number: it runs from {@code from} to {@code to}, and TweenController writes the value of
 * the running frame into {@code current}.
 */
public class TweenValue {
    public final float from;
    public final float to;
    public float current;

    public TweenValue(float from, float to) {
        this.from = from;
        this.to = to;
        this.current = from;
    }
}
