package com.samsung.android.chartbuilder.view.chart.legend;

import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;

/**
 * A series legend (horizontal for pie, vertical for line and bar) as ChartViewLegend drives it.
 */
public interface LegendView {
    void onModeChanged(int mode);

    void bindData(ChartData chartData, UserData userData, Object arg);

    void refreshData(ChartData chartData, UserData userData, Object arg);

    void setValueVisible(boolean visible);
}
