/*
 * Cancels the legend's pending postRunnable, then passes legendData's chart data, user data and
 * payload to legendView's refreshData and requests layout. The refresh is skipped when either the
 * view or the data is null.
 */
package com.samsung.android.chartbuilder.view.chart;

final class LegendUpdateRunnable implements Runnable {
    final ChartViewLegend legend;

    LegendUpdateRunnable(ChartViewLegend legend) {
        this.legend = legend;
    }

    @Override public final void run() {
        legend.handler.removeCallbacks(legend.postRunnable);
        if (legend.legendView != null && legend.legendData != null) {
            legend.legendView
                    .refreshData(legend.legendData.chartData, legend.legendData.userData, legend.legendData.payload);
            legend.requestLayout();
        }
    }
}
