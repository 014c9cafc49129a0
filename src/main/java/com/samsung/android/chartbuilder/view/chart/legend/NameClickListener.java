/*
 * Tapping the plain name text asks the owner's legendListener, if still set, to select the item at
 * its current seriesIndex. After clearListener the tap does nothing.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.view.View;

final class NameClickListener
        implements View.OnClickListener {
    final LegendItemView owner;

    NameClickListener(final LegendItemView LegendItemView) {
        this.owner = LegendItemView;
    }

    @Override
    public final void onClick(final View view) {
        if (this.owner.legendListener != null) {
            this.owner.legendListener.selectItem(this.owner.seriesIndex);
        }
    }
}
