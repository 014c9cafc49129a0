/*
 * Negative-button handler for the permission dialog; clicking it cancels the dialog it belongs to.
 */
package com.samsung.android.chartbuilder.library.flags;

import android.content.DialogInterface;

@SuppressWarnings("PMD")
final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
