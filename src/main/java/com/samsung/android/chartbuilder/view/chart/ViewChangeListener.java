package com.samsung.android.chartbuilder.view.chart;

import android.view.View;

/**
 * Receives the changed view: ChartFragment hands over the chart preview it has drawn.
 */
public interface ViewChangeListener {
    void onViewChanged(View view);
}
