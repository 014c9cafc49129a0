package com.samsung.android.chartbuilder.control.manager;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener, DialogInterface.OnCancelListener {
    final ExportManager manager;

    BackKeyListener(ExportManager exportManager) {
        this.manager = exportManager;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Code 4 is the back key. It is consumed here and reported once on release, and other keys
        // keep the dialog's own handling. callback must be set.
        if (event.getKeyCode() == 4) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                this.manager.callback.onCancel();
                dialog.dismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * A tap outside the menu cancels the export as the back key does.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        this.manager.callback.onCancel();
    }
}
