/*
 * Handles the Cancel button of the file-name dialog by cancelling the dialog, which runs that
 * dialog's cancel listener and so reports the cancellation.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final ExportManager manager;

    CancelClickListener(ExportManager exportManager) {
        this.manager = exportManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
