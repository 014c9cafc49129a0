/*
 * Dialog click handler: on a click it asks the owning row's listener to remove the series at the
 * row's seriesIndex, and does nothing when no listener is set.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
    final SeriesNameRow owner;

    DialogConfirmListener(SeriesNameRow row) {
        this.owner = row;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        if (this.owner.listener != null) {
            this.owner.listener.onItemRemoved(this.owner.seriesIndex);
        }
    }
}
