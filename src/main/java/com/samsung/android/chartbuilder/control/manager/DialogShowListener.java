/*
 * Once the file-name dialog is showing, schedules ShowKeyboardRunnable to raise the soft keyboard
 * for the name field 200 ms later.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.EditText;

final class DialogShowListener implements DialogInterface.OnShowListener {
    final ExportManager manager;
    final EditText nameEditText;

    DialogShowListener(ExportManager exportManager, EditText nameEditText) {
        this.manager = exportManager;
        this.nameEditText = nameEditText;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The handler is bound to the thread that delivers onShow, so the runnable runs on that
        // same thread.
        new Handler().postDelayed(new ShowKeyboardRunnable(this), 200);
    }
}
