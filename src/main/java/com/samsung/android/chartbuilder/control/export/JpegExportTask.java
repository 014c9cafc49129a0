/*
 * Saves the chart bitmap as a JPEG at quality 100 on a background thread, then on the UI thread
 * shows the save location and requests a media scan. exportJpeg opens the export file before it
 * checks the bitmap. It sets exportFailed only when opening fails, and onPostExecute uses that
 * flag to skip all reporting.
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

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class JpegExportTask extends AsyncTask {
    private Context context = null;
    private Bitmap bitmap = null;
    private boolean exportFailed = false;

    public JpegExportTask(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    private Void exportJpeg() {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(ExportPaths.createExportFile());
            // A null or recycled bitmap writes nothing, which leaves an empty file that is still
            // reported as saved.
            if (!(this.bitmap == null || this.bitmap.isRecycled())) {
                this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                // The bitmap is recycled once it has been written, so it cannot be reused after
                // this task.
                this.bitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            this.exportFailed = true;
        } finally {
            // close runs in finally so the stream is released even if compress throws. A close
            // error is only logged and does not mark the export as failed.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return exportJpeg();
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
