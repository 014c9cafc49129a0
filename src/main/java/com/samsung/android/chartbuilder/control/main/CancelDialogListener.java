/*
 * Dialog button handler that cancels the dialog it belongs to, so the dialog's cancel path runs
 * instead of a plain dismiss.
 */
package com.samsung.android.chartbuilder.control.main;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final ChartBuilderActivity activity;

    CancelDialogListener(ChartBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
