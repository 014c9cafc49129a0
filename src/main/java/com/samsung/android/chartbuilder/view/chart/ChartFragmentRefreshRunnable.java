/*
 * Cancels any queued axisSwitchTask on the fragment's handler, then swaps the axis layout, so a
 * still-queued switch does not run again.
 */
package com.samsung.android.chartbuilder.view.chart;

final class ChartFragmentRefreshRunnable implements Runnable {
    final ChartFragment fragment;

    ChartFragmentRefreshRunnable(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void run() {
        fragment.handler.removeCallbacks(fragment.axisSwitchTask);
        ChartFragment.swapAxisLayout(fragment);
    }
}
