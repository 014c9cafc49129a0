/*
 * When the owner has a LegendValidator whose isValid() returns false, tapping remove shows a
 * dialog whose message is the delete-warning string formatted with the chip's text. Cancel has no
 * listener. OK hands the row to DialogConfirmListener. With no validator, or a valid one, the tap
 * does nothing.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartUtils;

final class RemoveClickListener
        implements View.OnClickListener {

    final SeriesNameRow row;

    RemoveClickListener(SeriesNameRow seriesNameRow) {
        this.row = seriesNameRow;
    }

    @Override
    public final void onClick(View view) {
        if (this.row.owner.callback != null && !this.row.owner.callback.isValid()) {
            String string = this.row.owner.context.getString(R.string.warn_series_will_be_deleted);
            string = String.format(string, ChartUtils.getTextString(this.row.nameView));
            AlertDialog.Builder builder = new AlertDialog.Builder(this.row.owner.context);
            builder.setMessage((CharSequence)string);
            builder.setNegativeButton((CharSequence)this.row.getResources().getString(R.string.cancel), null);
            builder.setPositiveButton((CharSequence)this.row.getResources().getString(R.string.ok), (DialogInterface.OnClickListener)new DialogConfirmListener(this.row)).show();
        }
    }
}
