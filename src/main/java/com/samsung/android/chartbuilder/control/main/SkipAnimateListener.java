/*
 * Dialog click handler that calls ChartMainController.applyChange with the stored animate flag and
 * false as the third argument, the counterpart of ApplyAnimateListener.
 */
package com.samsung.android.chartbuilder.control.main;

import android.content.DialogInterface;

final class SkipAnimateListener implements DialogInterface.OnClickListener {
    final ChartMainController presenter;
    final boolean animate;

    SkipAnimateListener(ChartMainController presenter, boolean animate) {
        this.presenter = presenter;
        this.animate = animate;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ChartMainController.applyChange(presenter, animate, false);
    }
}
