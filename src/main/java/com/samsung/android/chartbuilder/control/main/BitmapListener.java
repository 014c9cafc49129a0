/*
 * Receives a rendered chart bitmap and passes it, together with the owner's chart data and export
 * format, to the owner's export manager.
 */
package com.samsung.android.chartbuilder.control.main;

import android.graphics.Bitmap;

import com.samsung.android.chartbuilder.control.manager.BitmapCallback;

final class BitmapListener implements BitmapCallback {
    final ChartBuilderControl owner;

    BitmapListener(ChartBuilderControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onBitmapReady(Bitmap image) {
        // Exports with the owner's current format, then ends the export.
        this.owner.exportManager.exportChart(this.owner.getChartData(), image, this.owner.exportFormat);
        // The flag is cleared only after exportChart returns, so an exception thrown there leaves
        // exporting set.
        this.owner.exporting = false;
    }
}
