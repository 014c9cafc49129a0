package com.samsung.android.chartbuilder.common;

/**
 * The display type of the current pie chart: 0 values, 1 percent with value, 2 percent. Line, bar
 * and table charts reset it to 0.
 */
public final class SharedIntState {
    private static int currentValue = 0;

    private SharedIntState() {
    }

    public static int getCurrentValue() {
        return currentValue;
    }

    public static void setCurrentValue(int value) {
        currentValue = value;
    }
}
