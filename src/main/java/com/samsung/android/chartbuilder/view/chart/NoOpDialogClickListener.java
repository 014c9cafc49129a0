/*
 * Dialog click listener that does nothing for any button. The fragment it holds is stored but
 * never read.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final ChartFragment fragment;

    NoOpDialogClickListener(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        /* Do nothing */
    }
}
