/*
 * Dialog button listener that ignores the dialog and the pressed button and calls
 * TableEditController.finishDialog for the controller it was built with.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.content.DialogInterface;

final class ClickCancelListener implements DialogInterface.OnClickListener {
    final TableEditController owner;

    ClickCancelListener(TableEditController _o) {
        this.owner = _o;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TableEditController.finishDialog(this.owner);
    }
}
