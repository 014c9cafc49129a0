package com.samsung.android.chartbuilder.view.chart;

import android.view.View;

/**
 * Opens the color picker at a view with a color, both fixed at construction.
 */
final class ChartFragmentColorRunnable implements Runnable {
    final int color;
    final View view;
    final ChartFragment fragment;

    ChartFragmentColorRunnable(ChartFragment fragment, View view, int color) {
        this.fragment = fragment;
        this.view = view;
        this.color = color;
    }

    @Override public final void run() {
        ChartFragment.showColorPicker(fragment, view, color);
    }
}
