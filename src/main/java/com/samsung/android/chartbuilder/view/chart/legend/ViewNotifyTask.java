/*
 * Runnable that hands one view, fixed when the task is created, to the layout's
 * viewCallback.detachView; viewCallback itself is read when the task runs.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.view.View;

final class ViewNotifyTask implements Runnable {
    final View itemView;
    final LegendUnitLayout legendUnitLayout;

    ViewNotifyTask(LegendUnitLayout layout, View view) {
        legendUnitLayout = layout;
        itemView = view;
    }

    @Override
    public final void run() {
        legendUnitLayout.viewCallback.detachView(itemView);
    }
}
