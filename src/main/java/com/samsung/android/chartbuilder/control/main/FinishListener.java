/*
 * Dialog button handler that finishes the presenter's activity on any button, reaching the
 * activity through ChartMainController instead of holding it directly.
 */
package com.samsung.android.chartbuilder.control.main;

import android.content.DialogInterface;

final class FinishListener implements DialogInterface.OnClickListener {
    final ChartMainController presenter;

    FinishListener(ChartMainController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.presenter.activity.finish();
    }
}
