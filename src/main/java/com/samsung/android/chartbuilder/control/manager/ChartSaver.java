/*
 * Holds what one chart save needs: the view to capture, the chart and user data, the chart type
 * and two callbacks. startSave hands this object to a SaveChartTask, which reads these fields
 * while it runs. exportMode chooses whether the task stores the chart and reports an intent, or
 * only reports a thumbnail bitmap. Set the mode and its matching callback before startSave.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.content.Context;
import android.view.View;

import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;

public final class ChartSaver {
    final View view;
    final ChartData chartData;
    final UserData userData;
    final Context context;
    boolean exportMode;
    IntentCallback intentCallback;
    final TypeChart chartType;
    BitmapCallback bitmapCallback;

    public ChartSaver(Context context, View view, ChartData chartData, UserData userData, TypeChart chartType) {
        this.context = context;
        this.view = view;
        this.chartType = chartType;
        this.chartData = chartData;
        this.userData = userData;
    }

    /**
     * Each call starts a new task, so calling it twice saves twice.
     */
    public final void startSave() {
        new SaveChartTask(this).execute(new Void[0]);
    }

    public final void setBitmapCallback(BitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
    }

    public final void setIntentCallback(IntentCallback intentCallback) {
        this.intentCallback = intentCallback;
    }

    public final void setExportMode(boolean exportMode) {
        this.exportMode = exportMode;
    }
}
