/*
 * Runnable that takes the table view controller out of editing mode, but only while the activity
 * has a chart view controller.
 */
package com.samsung.android.chartbuilder.control.main;

final class ChartRefreshTask implements Runnable {
    final ChartBuilderActivity activity;

    ChartRefreshTask(ChartBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.chartViewController != null) {
            this.activity.tableViewController.setEditing(false);
        }

    }
}
