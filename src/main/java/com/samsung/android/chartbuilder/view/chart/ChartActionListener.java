package com.samsung.android.chartbuilder.view.chart;

/**
 * Fragment callbacks. onLayoutReady fires after setupChart attaches its new views.
 */
public interface ChartActionListener {
    void onLayoutReady();
    void onChartSaved();
    void onChartCleared();
}
