/*
 * Runnable that turns click handling back on for the fragment's chartButtons. It never disables
 * clicks, so running it can only end a block.
 */
package com.samsung.android.chartbuilder.view.chart;

final class ChartFragmentButtonsEnabler implements Runnable {
    final ChartFragment fragment;

    ChartFragmentButtonsEnabler(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void run() {
        fragment.chartButtons.clickEnabled = true;
    }
}
