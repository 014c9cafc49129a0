/*
 * Maps a tap in the export format menu to the file-name step, passing the row index together with
 * the extension that the name dialog appends.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.content.Context;
import android.content.DialogInterface;

final class ExportFormatListener implements DialogInterface.OnClickListener {
    final ExportManager manager;
    private final Context context;

    ExportFormatListener(ExportManager exportManager, Context context) {
        this.manager = exportManager;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The row index becomes the format index that is later passed to onExport, so the menu
        // order must match these cases and the cases in exportChart: 0 Excel, 1 PDF, 2 JPEG, 3
        // HTML. Any other row does nothing.
        switch (which) {
            case 0:
                this.manager.showFileNameDialog(this.context, ".xls", which);
                break;
            case 1:
                this.manager.showFileNameDialog(this.context, ".pdf", which);
                break;
            case 2:
                this.manager.showFileNameDialog(this.context, ".jpg", which);
                break;
            case 3:
                this.manager.showFileNameDialog(this.context, ".html", which);
                break;
            default:
                break;
        }
    }
}
