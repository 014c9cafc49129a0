/*
 * Tapping the edit pen shows the row with only the name chip visible, then selects the chip and
 * schedules popup positioning through showEditing.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.view.View;

final class EditClickListener
        implements View.OnClickListener {

    final SeriesNameRow row;

    EditClickListener(SeriesNameRow seriesNameRow) {
        this.row = seriesNameRow;
    }

    @Override
    public final void onClick(View view) {
        this.row.showNameOnly(true);
        this.row.showEditing();
    }
}
