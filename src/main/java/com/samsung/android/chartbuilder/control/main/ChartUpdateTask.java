/*
 * Deferred task that pushes a captured pair of chart data and user data into the table view
 * controller when it runs.
 */
package com.samsung.android.chartbuilder.control.main;

import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;

final class ChartUpdateTask implements Runnable {
    final ChartBuilderActivity activity;
    final ChartData chartData;
    final UserData userData;

    ChartUpdateTask(ChartBuilderActivity activity, ChartData chartData, UserData userData) {
        this.activity = activity;
        this.chartData = chartData;
        this.userData = userData;
    }

    @Override
    public final void run() {
        // The chart data can be released between posting and running, so a released instance is
        // skipped and never reaches the table.
        if (!this.chartData.isReleased()) {
            this.activity.tableViewController.applyChartData(this.chartData, this.userData);
        }
    }
}
