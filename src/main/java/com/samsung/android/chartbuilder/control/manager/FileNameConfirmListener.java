/*
 * Handles OK in the file-name dialog. It adds the extension to the typed name and stores the full
 * name through ExportPaths. For the two table chart types it reports the export at once. For every
 * other chart type it opens a second list of export options, and ExportOptionListener passes on
 * the choice made there. The callback is cast to ChartBuilderControl, so it must be an instance of
 * that class.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.control.export.ExportPaths;
import com.samsung.android.chartbuilder.control.main.ChartBuilderControl;

final class FileNameConfirmListener implements DialogInterface.OnClickListener {
    final ExportManager manager;
    private EditText nameEditText;
    private Context context;
    private int index;
    private String extension;

    FileNameConfirmListener(ExportManager exportManager, EditText nameEditText, String extension, int index, Context context) {
        this.manager = exportManager;
        this.nameEditText = nameEditText;
        this.extension = extension;
        this.index = index;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The typed name plus the extension; for example, "Sales" with ".pdf" gives "Sales.pdf".
        // The name is stored before any check is made.
        String file = this.nameEditText.getText().toString() + this.extension;
        ExportPaths.setFileName(file);
        if (file.length() != 0) {
            // Table charts skip the option list and export with the option flag set to true.
            if (((ChartBuilderControl) this.manager.callback).getChartType() != TypeChart.TYPE_CHART_TABLE && ((ChartBuilderControl) this.manager.callback).getChartType() != TypeChart.TYPE_TABLE_GENERAL) {
                ExportManager exportManager = this.manager;
                Context context = this.context;
                int i = this.index;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.string_export);
                builder.setItems(R.array.export_options, new ExportOptionListener(exportManager, i));
                AlertDialog alertDialog = builder.create();
                // Hides the keyboard that was left open by the name dialog as soon as the option
                // list appears.
                alertDialog.setOnShowListener(new KeyboardHideListener(exportManager));
                // Cancelling the option list hides the keyboard from the name field's window and
                // reports onCancel.
                alertDialog.setOnCancelListener(new DialogCancelListener(exportManager, this.nameEditText));
                alertDialog.show();
                return;
            }
            this.manager.callback.onExport(this.index, true);
        }
    }
}
