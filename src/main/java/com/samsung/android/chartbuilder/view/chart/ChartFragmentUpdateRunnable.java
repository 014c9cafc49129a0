/*
 * Cancels any queued legendSwitchTask on the fragment's handler, then swaps the legend layout, so
 * a still-queued switch does not run again.
 */
package com.samsung.android.chartbuilder.view.chart;

final class ChartFragmentUpdateRunnable implements Runnable {
    final ChartFragment fragment;

    ChartFragmentUpdateRunnable(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void run() {
        fragment.handler.removeCallbacks(fragment.legendSwitchTask);
        ChartFragment.swapLegendLayout(fragment);
    }
}
