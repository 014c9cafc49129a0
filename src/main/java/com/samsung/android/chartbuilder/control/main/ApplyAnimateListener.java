/*
 * Dialog click handler that passes the animate flag fixed at construction to
 * ChartMainController.applyChange, with true as the third argument whichever button fired.
 */
package com.samsung.android.chartbuilder.control.main;

import android.content.DialogInterface;

final class ApplyAnimateListener implements DialogInterface.OnClickListener {
    final ChartMainController presenter;
    final boolean animate;

    ApplyAnimateListener(ChartMainController presenter, boolean animate) {
        this.presenter = presenter;
        this.animate = animate;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ChartMainController.applyChange(presenter, animate, true);
    }
}
