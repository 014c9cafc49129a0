/*
 * Has the same effect as DismissCancelListener: on dismissal it passes the stored owner to
 * TableEditController.finishDialog.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.content.DialogInterface;

final class DismissCancelListenerAlt implements DialogInterface.OnDismissListener {
    final TableEditController owner;

    DismissCancelListenerAlt(TableEditController _o) {
        this.owner = _o;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        TableEditController.finishDialog(this.owner);
    }
}
