/*
 * Dialog button handler that closes the given activity when any button is clicked, whatever the
 * button index.
 */
package com.samsung.android.chartbuilder.control.main;

import android.content.DialogInterface;

final class ActivityFinishListener implements DialogInterface.OnClickListener {
    final ChartBuilderActivity activity;

    ActivityFinishListener(ChartBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
