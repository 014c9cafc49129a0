/*
 * Runnable that sets the row's four edit and close buttons to INVISIBLE; LegendUnitItem posts it
 * in its disabled state, so the hiding runs on a later UI-thread pass.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.view.View;

final class HideEditButtonsTask implements Runnable {
    final LegendUnitItem itemView;

    HideEditButtonsTask(LegendUnitItem owner) {
        itemView = owner;
    }

    @Override
    public final void run() {
        itemView.editNameButton.setVisibility(View.INVISIBLE);
        itemView.editNameCloseButton.setVisibility(View.INVISIBLE);
        itemView.editPortionButton.setVisibility(View.INVISIBLE);
        itemView.editPortionCloseButton.setVisibility(View.INVISIBLE);
    }
}
