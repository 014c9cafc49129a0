/*
 * When the file-name or export-option dialog is cancelled, hides the soft keyboard from the name
 * field's window and then tells the manager's callback that the export was cancelled.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ExportManager manager;
    private EditText nameEditText;

    DialogCancelListener(ExportManager exportManager, EditText nameEditText) {
        this.manager = exportManager;
        this.nameEditText = nameEditText;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.manager.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(this.nameEditText.getWindowToken(), 0);
        }
        // The callback is called without a null check, so it must be set before either dialog can
        // be cancelled.
        this.manager.callback.onCancel();
    }
}
