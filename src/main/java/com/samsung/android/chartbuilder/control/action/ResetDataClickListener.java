package com.samsung.android.chartbuilder.control.action;

import android.content.DialogInterface;

import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.control.action.task.RemoveActionTask;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;

/**
 * Dialog click handler that removes a series from a PieChartControl and then restores a valid
 * focus.
 */
final class ResetDataClickListener implements DialogInterface.OnClickListener {
    final PieChartControl control;

    ResetDataClickListener(PieChartControl pieChartControl) {
        this.control = pieChartControl;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ((RemoveActionTask) this.control.removeTasks.get(0)).execute();
        // The series at deletingSeriesIndex is deleted, and the series after it shift down one
        // index.
        this.control.chartData.deleteSeriesAndShift(this.control.deletingSeriesIndex);
        this.control.editState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, Boolean.valueOf(false));
        // Focus is cleared both through focusSeries(-1) and in userData, before a new focus is
        // chosen below.
        this.control.focusSeries(-1);
        this.control.userData.put(ChartProperty.CHART_FOCUSED_SERIES, Integer.valueOf(-1));
        // If the last series was deleted, a fresh ChartData replaces the old one and one series is
        // appended, so at least one series always remains.
        if (this.control.chartData.getSeriesCount() == 0) {
            this.control.chartData = null;
            this.control.chartData = new ChartData();
            this.control.appendSeries();
        }
        if (this.control.chartData.getSeriesCount() == 1) {
            this.control.focusSeries(0);
        } else {
            // For example, deleting index 2 focuses index 1, and deleting index 0 gives max(0, -1)
            // = 0.
            this.control.focusSeries(Math.max(0, this.control.deletingSeriesIndex - 1));
        }
        // The chart is rebuilt after the data and focus changes, and then the control is disabled.
        this.control.handleEditor(TypeEditor.BUILD_CHART);
        this.control.setEnabled(false);
    }
}
