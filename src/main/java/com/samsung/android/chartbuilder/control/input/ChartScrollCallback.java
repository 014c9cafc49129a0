/*
 * Receives scroll start and stop notices and a float position for each horizontal or vertical
 * move.
 */
package com.samsung.android.chartbuilder.control.input;

public interface ChartScrollCallback {
    void onHorizontalScroll(float f);

    void onScrollStart();

    void onScrollStop();

    void onVerticalScroll(float f);
}
