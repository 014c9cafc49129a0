/*
 * Handles a two-item choice dialog. Index 0 or 1 goes to the chart view controller. For pie charts
 * the same index is also sent to the table view controller, so both stay on one selection. The
 * dialog is then dismissed unless the index is outside 0..1.
 */
package com.samsung.android.chartbuilder.control.main;

import android.content.DialogInterface;

import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.model.data.ChartData;

final class ChartDataDialogListener implements DialogInterface.OnClickListener {
    final ChartBuilderActivity activity;

    ChartDataDialogListener(ChartBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no chart view controller nothing is selected, but the dialog is still dismissed
        // below.
        if (this.activity.chartViewController != null) {
            switch (which) {
                case 0:
                    activity.chartViewController.onIndexSelected(0);
                    break;
                case 1:
                    activity.chartViewController.onIndexSelected(1);
                    break;
                default:
                    // Any other index returns here, before dismiss, so the dialog stays open.
                    return;
            }

            ChartData chartData = activity.chartViewController.getChartData();
            if (this.activity.hasTableViewController() && chartData.getChartType()
                    == TypeChart.TYPE_CHART_PIE) {
                this.activity.tableViewController.onIndexSelected(which);
            }
        }

        dialog.dismiss();
    }
}
