/*
 * Drives the chart export dialogs and starts the background export tasks. showExportMenu opens a
 * list of formats, and picking one opens the dialog built by showFileNameDialog. Its OK button
 * leads through FileNameConfirmListener either to a list of options or straight to the callback's
 * onExport, and cancelling any step reports onCancel. setCallback must be called before the menu
 * is shown, because the listeners use the callback without checking it. exportChart takes the same
 * format index and starts the matching task.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.control.export.ExcelExportTask;
import com.samsung.android.chartbuilder.control.export.HtmlExportTask;
import com.samsung.android.chartbuilder.control.export.JpegExportTask;
import com.samsung.android.chartbuilder.control.export.PdfExportTask;
import com.samsung.android.chartbuilder.model.data.ChartData;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ExportManager {
    /**
     * Created lazily by MaxLengthFilter and then reused, so repeated over-length input updates one
     * toast instead of stacking new ones.
     */
    Toast toast = null;
    final Context context;
    /**
     * Set through setCallback. FileNameConfirmListener also casts it to ChartBuilderControl, so in
     * practice it must be that class.
     */
    ExportCallback callback;

    public ExportManager(Context context) {
        this.context = context;
    }

    // Asks for the export file name, prefilled with a timestamp.
    final void showFileNameDialog(Context dialogContext, String extension, int format) {
        View layout = ((LayoutInflater) dialogContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_create_file_name, null);
        EditText nameEditText = (EditText) layout.findViewById(R.id.folder_name_edit);
        StringBuilder fileName = new StringBuilder("Easy_chart_");
        Date date = new Date(System.currentTimeMillis());
        // Uses the system's date format setting when one is stored and falls back to
        // day-month-year otherwise.
        String dateFormat = Settings.System.getString(dialogContext.getContentResolver(), "date_format");
        if (dateFormat == null) {
            dateFormat = "dd-MM-yyyy";
        }
        // Dashes are removed and the time is appended. With the fallback "dd-MM-yyyy" the pattern
        // becomes "ddMMyyyy_HHmmss", so the name takes the form Easy_chart_ddMMyyyy_HHmmss.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat.replaceAll("-", "") + "_HHmmss");
        nameEditText.setText(fileName.append(simpleDateFormat.format(date)).toString());

        nameEditText.setFocusable(true);
        nameEditText.setImeOptions(268435456);
        nameEditText.setPrivateImeOptions("inputType=filename");
        // Selects the whole prefilled name so that typing replaces it.
        nameEditText.setSelection(0, nameEditText.length());
        // Replaces any existing filters with a single 50-character filter that warns through the
        // shared toast.
        nameEditText.setFilters(new InputFilter.LengthFilter[]{new MaxLengthFilter(this, this.context, this.context.getString(R.string.maximum_number_of_characters_exceeded))});
        // OK passes the extension and format on to FileNameConfirmListener. Cancel calls
        // dialog.cancel, which goes to the DialogCancelListener registered below.
        AlertDialog alertDialog = new AlertDialog.Builder(dialogContext).setTitle(R.string.name_dialog_title).setView(layout).setPositiveButton(R.string.ok, new FileNameConfirmListener(this, nameEditText, extension, format, dialogContext)).setNegativeButton(R.string.cancel, new CancelClickListener(this)).create();

        // Added after create so the watcher holds the dialog whose OK button it switches on and
        // off. It reacts only to later edits, so the prefilled name leaves OK enabled.
        nameEditText.addTextChangedListener(new FileNameWatcher(this, nameEditText, alertDialog));
        alertDialog.setOnCancelListener(new DialogCancelListener(this, nameEditText));
        alertDialog.setOnShowListener(new DialogShowListener(this, nameEditText));

        alertDialog.show();
    }

    /**
     * A chosen row goes to ExportFormatListener. Both the back key and a tap outside the menu
     * report onCancel through BackKeyListener.
     */
    public final void showExportMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(R.string.export_to);
        builder.setItems(R.array.file_format_type, new ExportFormatListener(this, this.context));
        builder.setOnKeyListener(new BackKeyListener(this));
        builder.setOnCancelListener(new BackKeyListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public final void setCallback(ExportCallback callback) {
        this.callback = callback;
    }

    /**
     * The index follows the format menu order, and an unknown index does nothing. PDF and JPEG get
     * a copy drawn over opaque white, while Excel and HTML get the original bitmap.
     */
    public final void exportChart(ChartData chartData, Bitmap renderedBitmap, int index) {
        Bitmap tempBitmap;
        switch (index) {
            case 0:
                new ExcelExportTask(this.context, chartData, renderedBitmap).execute(new Void[0]);
                return;
            case 1:
                // Draws the chart onto a new ARGB_8888 bitmap that is first filled with white, so
                // transparent parts of the chart come out white in the exported file.
                tempBitmap = Bitmap.createBitmap(renderedBitmap.getWidth(), renderedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(tempBitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(renderedBitmap, 0.0f, 0.0f, new Paint());

                // The white-backed copy, not the original bitmap, is handed to the task.
                new PdfExportTask(this.context, tempBitmap).execute(new Void[0]);
                return;
            case 2:
                tempBitmap = Bitmap.createBitmap(renderedBitmap.getWidth(), renderedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(tempBitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(renderedBitmap, 0.0f, 0.0f, new Paint());

                new JpegExportTask(this.context, tempBitmap).execute(new Void[0]);
                return;
            case 3:
                new HtmlExportTask(this.context, renderedBitmap).execute(new Void[0]);
                return;
            default:
                return;
        }
    }
}
