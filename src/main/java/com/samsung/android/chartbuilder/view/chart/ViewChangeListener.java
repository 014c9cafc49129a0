package com.samsung.android.chartbuilder.view.chart;

import android.view.View;

/**
 * Receives the changed view. TableChartFragment registers itself on ChartView.
 */
public interface ViewChangeListener {
    void onViewChanged(View view);
}
