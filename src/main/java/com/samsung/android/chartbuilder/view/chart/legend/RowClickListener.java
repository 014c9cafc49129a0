/*
 * Tapping the item first calls the fragment's onTouchBlocked, if a fragment was set, then reports
 * the item as moved. legendListener must be non-null, as it is called directly.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.view.View;

final class RowClickListener
        implements View.OnClickListener {

    final LegendItemView owner;

    RowClickListener(LegendItemView legendItemView) {
        this.owner = legendItemView;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.chartFragment != null) {
            this.owner.chartFragment.onTouchBlocked();
        }
        this.owner.legendListener.onItemMoved(this.owner.seriesIndex);
    }
}
