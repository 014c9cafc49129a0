/*
 * Dialog click handler that trims the presenter's working data before a chart type change is
 * applied: it removes empty items and selected datasets, then runs the pie or non-pie path.
 */
package com.samsung.android.chartbuilder.control.main;

import android.content.DialogInterface;

import com.samsung.android.chartbuilder.control.common.TypeChart;

final class ApplyChartTypeListener implements DialogInterface.OnClickListener {
    final ChartMainController presenter;

    ApplyChartTypeListener(ChartMainController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The cleanup runs before both branches, so confirmAndApply and applyChange each see the
        // trimmed working data.
        ChartMainController.removeEmptyItems(presenter.workingData);
        ChartMainController.removeSelectedDatasets(presenter.workingData);
        // Pie charts take their own path. Other types call applyChange with true, false.
        if (TypeChart.fromLabel(presenter.currentType) == TypeChart.TYPE_CHART_PIE) {
            ChartMainController.confirmAndApply(presenter);
        } else {
            ChartMainController.applyChange(presenter, true, false);
        }

    }
}
