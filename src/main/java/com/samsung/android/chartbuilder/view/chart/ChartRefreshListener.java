/*
 * Single-method callback asking the receiver to refresh.
 */
package com.samsung.android.chartbuilder.view.chart;

public interface ChartRefreshListener {
    void onRefresh();
}
