/*
 * Cancels the legend's pending updateRunnable. It then replaces all of the legend's children with
 * its legendView and requests layout. When legendView is null, only the cancel happens.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.view.View;

final class LegendAttachRunnable implements Runnable {
    final ChartViewLegend legend;

    LegendAttachRunnable(ChartViewLegend legend) {
        this.legend = legend;
    }

    @Override public final void run() {
        legend.handler.removeCallbacks(legend.updateRunnable);
        if (legend.legendView != null) {
            legend.removeAllViews();
            legend.addView((View) legend.legendView);
            legend.requestLayout();
        }
    }
}
