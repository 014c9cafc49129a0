/*
 * Dialog click handler for a two-item choice. Item 0 calls confirmSaveThen(true) and item 1 calls
 * confirmSaveThen(false) on the chart controller. Any other index does nothing.
 */
package com.samsung.android.chartbuilder.control.main;

import android.content.DialogInterface;

final class ChartTypeListener implements DialogInterface.OnClickListener {
    final ChartMainController presenter;

    ChartTypeListener(ChartMainController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case 0:
                this.presenter.chartController.confirmSaveThen(true);
                break;
            case 1:
                this.presenter.chartController.confirmSaveThen(false);
        }

    }
}
