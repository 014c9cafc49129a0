/*
 * Applies the visibility flag fixed at construction to the undo state of the fragment's chart
 * buttons. The forced flag is always passed as false.
 */
package com.samsung.android.chartbuilder.view.chart;

final class ChartFragmentShowButtonsRunnable implements Runnable {
    final boolean forced;
    final boolean visible;
    final ChartFragment fragment;

    ChartFragmentShowButtonsRunnable(ChartFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
        forced = false;
    }

    @Override public final void run() {
        fragment.chartButtons.setUndoState(visible, forced);
    }
}
