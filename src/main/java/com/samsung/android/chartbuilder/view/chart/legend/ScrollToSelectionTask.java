/*
 * Runnable that smoothly scrolls the legend list to the static pendingIndex, reading that index
 * when it runs rather than when it is created.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

final class ScrollToSelectionTask implements Runnable {

    final LegendUnitLayout legendUnitLayout;


    ScrollToSelectionTask(LegendUnitLayout layout) {
        legendUnitLayout = layout;
    }

    @Override
    public final void run() {
        legendUnitLayout.listView.smoothScrollToPosition(LegendUnitLayout.pendingIndex);
    }
}
