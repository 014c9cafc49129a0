/*
 * Handles a tap in the export-option list by passing the saved format index to the callback's
 * onExport. Row 0 gives true, row 1 gives false, and any other row does nothing.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.content.DialogInterface;

final class ExportOptionListener implements DialogInterface.OnClickListener {
    final ExportManager manager;
    private int index;

    ExportOptionListener(ExportManager exportManager, int index) {
        this.manager = exportManager;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.manager.callback.onExport(this.index, true);
                return;
            case 1:
                this.manager.callback.onExport(this.index, false);
                return;
            default:
                return;
        }
    }
}
