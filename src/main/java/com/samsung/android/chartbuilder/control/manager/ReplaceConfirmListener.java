/*
 * Hands the importer's most recent parsed chartData to its listener when the replace-data dialog's
 * OK button is pressed; nothing happens without a listener.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.content.DialogInterface;

final class ReplaceConfirmListener implements DialogInterface.OnClickListener {
    final ClipboardImporter importer;

    ReplaceConfirmListener(ClipboardImporter importer) {
        this.importer = importer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (importer.listener != null) {
            importer.listener.onChartDataReady(importer.chartData);
        }
    }
}
