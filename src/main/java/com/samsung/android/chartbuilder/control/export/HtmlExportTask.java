/*
 * Saves the chart bitmap as a single HTML page on a background thread, with the PNG inlined as a
 * base64 data URI so the page needs no separate image file. exportHtml runs from doInBackground
 * and records a failure to open the file in exportFailed. onPostExecute, on the UI thread, then
 * either stops or shows the save location and requests a media scan of the export file.
 */
package com.samsung.android.chartbuilder.control.export;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

public final class HtmlExportTask extends AsyncTask {
    private Context context = null;
    private Bitmap bitmap = null;
    private boolean exportFailed = false;

    public HtmlExportTask(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    /** Writes an HTML page with the chart embedded as a base64 data URI. */
    private Void exportHtml() {
        PrintWriter printWriter = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The bitmap must be non-null here. It is recycled right after encoding, so the caller
        // cannot draw it again once this task has run.
        this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // Flag 0 is Base64.DEFAULT, which wraps the encoded text with line breaks.
        String html = "<html><body ><img style='display:block;' id='base64image'" + "src='" + ("data:image/png;base64," + Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0)) + "' /></body></html>";
        this.bitmap.recycle();
        // If the file cannot be opened, the error is logged and the toast and media scan are
        // skipped.
        try {
            // Only a failure to open the file sets exportFailed; print and close report no errors
            // here.
            printWriter = new PrintWriter(ExportPaths.createExportFile());
            printWriter.print(html);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            this.exportFailed = true;
        } finally {
            if (printWriter != null) {
                printWriter.flush();
                printWriter.close();
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return exportHtml();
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
