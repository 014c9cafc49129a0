/*
 * Shows or hides the fragment's chart legend and legend unit for one chart type. The constructor
 * hides both at once. When run later, it cancels the pending chart task, updates the legend
 * margins and then sets visibility by type: line and bar show only the legend, pie shows both, and
 * the two table types keep both hidden.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.view.View;

import com.samsung.android.chartbuilder.control.common.TypeChart;

final class ChartFragmentTypeRunnable implements Runnable {
    private final TypeChart chartType;

    final ChartFragment fragment;

    public ChartFragmentTypeRunnable(ChartFragment fragment, TypeChart type) {
        this.fragment = fragment;
        // Hiding happens at construction rather than in run, so neither view stays visible while
        // this task waits in the queue.
        fragment.chartLegend.setVisibility(View.GONE);
        fragment.legendUnit.setVisibility(View.GONE);
        chartType = type;
    }

    @Override public final void run() {
        fragment.handler.removeCallbacks(fragment.pendingChartTask);
        fragment.updateLegendMargins();
        switch (chartType) {
            case TYPE_CHART_LINE:
                /* Fall-Through */
            case TYPE_CHART_BAR:
                fragment.chartLegend.setVisibility(View.VISIBLE);
                fragment.legendUnit.setVisibility(View.GONE);
                break;
            case TYPE_CHART_PIE:
                fragment.chartLegend.setVisibility(View.VISIBLE);
                fragment.legendUnit.setVisibility(View.VISIBLE);
                break;
            case TYPE_CHART_TABLE:
                /* Fall-Through */
            case TYPE_TABLE_GENERAL:
                fragment.chartLegend.setVisibility(View.GONE);
                fragment.legendUnit.setVisibility(View.GONE);
                break;
            // Other types change nothing here, so both views keep whatever state they had, such as
            // hidden from the constructor.
            default:
                break;
        }
    }
}
