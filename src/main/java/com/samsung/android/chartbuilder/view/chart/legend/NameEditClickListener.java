/*
 * Tapping the chip in a SeriesNameRow runs applyState(true, false, false, false): a bold name, an
 * empty focus change, and the chip hidden. It then stores the chip as editingView and reports the
 * chip's bounds and text as a second focus change.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.view.View;
import android.widget.TextView;

final class NameEditClickListener
        implements View.OnClickListener {
    final SeriesNameRow row;
    final TextView nameView;

    NameEditClickListener(SeriesNameRow row, TextView view) {
        this.row = row;
        this.nameView = view;
    }

    @Override
    public final void onClick(View view) {
        this.row.owner.applyState(true, false, false, false);
        this.row.owner.editingView = this.nameView;
        this.row.owner.reportTextBounds(this.row.owner.editingView);
    }
}
