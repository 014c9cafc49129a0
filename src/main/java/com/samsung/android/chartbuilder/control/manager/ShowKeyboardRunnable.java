/*
 * Requests the soft keyboard for the file-name field once DialogShowListener's delay has passed.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final DialogShowListener listener;

    ShowKeyboardRunnable(DialogShowListener dialogShowListener) {
        this.listener = dialogShowListener;
    }

    @Override
    public final void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.listener.manager.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only requests it when no hardware keyboard is available, meaning hardKeyboardHidden is
        // anything other than NO: either the hardware keyboard is hidden or its state is
        // undefined.
        if (inputMethodManager != null && this.listener.manager.context.getResources().getConfiguration().hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO) {
            inputMethodManager.showSoftInput(this.listener.nameEditText, 0);
        }
    }
}
