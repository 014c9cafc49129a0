/*
 * Single-method callback for signalling that a chart has changed.
 */
package com.samsung.android.chartbuilder.view.chart;

public interface ChartChangeListener {
    void onChartChanged();
}
