/*
 * Posted from setMode(1) so that the edit and remove buttons become visible on a later
 * message-loop pass, after the selection styling.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.view.View;

final class ShowButtonsTask implements Runnable {

    ShowButtonsTask(HorizontalLegendView legendView) {
        this.owner = legendView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.editButton.setVisibility(View.VISIBLE);
        this.owner.removeButton.setVisibility(View.VISIBLE);
    }

    final HorizontalLegendView owner;
}
