/*
 * Keeps the OK button of the file-name dialog enabled only while the name field holds a value that
 * is not blank. It re-checks the whole field on every change.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class FileNameWatcher implements TextWatcher {
    final ExportManager manager;
    private EditText nameEditText;
    private AlertDialog dialog;

    FileNameWatcher(ExportManager exportManager, EditText nameEditText, AlertDialog alertDialog) {
        this.manager = exportManager;
        this.nameEditText = nameEditText;
        this.dialog = alertDialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming treats a name made only of spaces as empty: "   " disables OK, while " a "
        // enables it. Button -1 is the dialog's positive button.
        if (this.nameEditText.getText().toString().trim().length() != 0) {
            this.dialog.getButton(-1).setEnabled(true);
        } else {
            this.dialog.getButton(-1).setEnabled(false);
        }
    }
}
