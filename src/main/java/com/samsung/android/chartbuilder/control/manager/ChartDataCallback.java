/*
 * Callback that receives chart data once it has been produced.
 */
package com.samsung.android.chartbuilder.control.manager;

import com.samsung.android.chartbuilder.model.data.ChartData;

public interface ChartDataCallback {
    void onChartDataReady(ChartData chartData);
}
