/*
 * Applies the visibility flag fixed at construction to the redo state of the fragment's chart
 * buttons. The forced flag is always passed as false.
 */
package com.samsung.android.chartbuilder.view.chart;

final class ChartFragmentHideButtonsRunnable implements Runnable {
    final boolean forced;
    final boolean visible;
    final ChartFragment fragment;

    ChartFragmentHideButtonsRunnable(ChartFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
        forced = false;
    }

    @Override public final void run() {
        fragment.chartButtons.setRedoState(visible, forced);
    }
}
