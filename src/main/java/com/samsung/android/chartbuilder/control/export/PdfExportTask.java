/*
 * Saves the chart bitmap as a one-page PDF on a background thread through SimplePDFWriter, then on
 * the UI thread shows the save location and requests a media scan. The constructor takes the page
 * size from the bitmap, so exportPdf asks for a page exactly as large as the image. A failure is
 * recorded in exportFailed, and onPostExecute then reports nothing.
 */
package com.samsung.android.chartbuilder.control.export;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.util.ArrayList;

public final class PdfExportTask extends AsyncTask {
    public final int firstPageIndex;
    public final int pageCount;
    Context context;
    Bitmap bitmap;
    private int width;
    private int height;
    private boolean exportFailed = false;

    public PdfExportTask(Context context, Bitmap bitmap) {
        this.firstPageIndex = 0;
        this.pageCount = 1;
        this.context = null;
        this.bitmap = null;
        this.width = 0;
        this.height = 0;
        this.context = context;
        // The bitmap must be non-null because its size is read here. For example, an 800×600
        // bitmap gives an 800×600 page.
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.bitmap = bitmap;
    }

    private Void exportPdf() {
        ArrayList arrayList = new ArrayList();
        // writePdf draws a Bitmap entry with StretchFit, which fills the page. Because the page is
        // sized to the bitmap, that means 1:1, with the transform "800 0 0 600 0 0" for an 800×600
        // image.
        arrayList.add(this.bitmap);
        try {
            // writePdf needs a path ending in ".pdf" and removes the partial file on failure. Here
            // such a failure is logged and no save is reported, and the bitmap is not recycled.
            SimplePDFWriter.writePdf(ExportPaths.getExportPath(), arrayList, this.width, this.height);
        } catch (Exception e) {
            e.printStackTrace();
            this.exportFailed = true;
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return exportPdf();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (this.exportFailed) {
            super.onPostExecute(obj);
            return;
        }
        Toast.makeText(this.context, ExportPaths.getSaveLocationMessage(), Toast.LENGTH_SHORT).show();
        if (Build.VERSION.SDK_INT >= 24) {
            this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProvider.getUriForFile(this.context, "com.samsung.android.chartbuilder.fileProvider", ExportPaths.createExportFile())));
        } else {
            this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + ExportPaths.createExportFile())));
        }
        super.onPostExecute(obj);
    }
}
