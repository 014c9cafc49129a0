/*
 * Dialog button handler that asks the chart controller to load a chart from an intent, always
 * passing null; the cast fixes the argument's static type to Intent.
 */
package com.samsung.android.chartbuilder.control.main;

import android.content.DialogInterface;
import android.content.Intent;

final class ShareDialogListener implements DialogInterface.OnClickListener {
    final ChartMainController presenter;

    ShareDialogListener(ChartMainController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.chartController.loadChartFromIntent((Intent)null);
    }
}
