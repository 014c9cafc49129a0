/*
 * Handles taps on a legend item's colour button. If the button's fill colour exactly equals the
 * owner's lightGrayColor and a listener is set, the tap is reported as a move and stops there.
 * Otherwise it is reported as a selection, and the colour button is passed to the selection
 * callback's detachView. A null view, or a view that is not a ColorButton, skips the colour check
 * and goes straight to the selection path.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

final class ColorButtonClickListener
        implements View.OnClickListener {

    final LegendItemView owner;

    ColorButtonClickListener(LegendItemView legendItemView) {
        this.owner = legendItemView;
    }

    @Override
    public final void onClick(View view) {
        if (view != null) {
            try {
                ColorDrawable background = (ColorDrawable)((ColorButton)view).getBackground();
                // A null background gives -1, so it counts as a move only if lightGrayColor is
                // also -1.
                int n = background != null ? background.getColor() : -1;

                if (n == this.owner.lightGrayColor && this.owner.legendListener != null) {
                    this.owner.legendListener.onItemMoved(this.owner.seriesIndex);
                    return;
                }
            }
            catch (ClassCastException classCastException) {
                // not a color button: treat as a plain selection
            }
        }
        // Reached on the selection path, and also on a light-gray tap when legendListener is null;
        // then only detachView runs.
        if (this.owner.legendListener != null) {
            this.owner.legendListener.onItemSelected(this.owner.seriesIndex);
        }
        if (this.owner.selectionListener != null) {
            this.owner.selectionListener.detachView(this.owner.colorButton);
        }
    }
}
