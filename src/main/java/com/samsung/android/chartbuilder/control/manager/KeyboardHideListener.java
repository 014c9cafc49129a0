/*
 * When the export-option dialog appears, hides the soft keyboard if an input method is still
 * accepting text, using the window token of the new dialog's decor view.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideListener implements DialogInterface.OnShowListener {
    final ExportManager manager;

    KeyboardHideListener(ExportManager exportManager) {
        this.manager = exportManager;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.manager.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips the call when there is no input method service or when nothing is taking text
        // input.
        if (inputMethodManager != null && inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(((Dialog) dialog).getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
