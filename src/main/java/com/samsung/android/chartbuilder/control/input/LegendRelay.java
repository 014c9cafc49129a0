/*
 * Fans legend events out to two listeners, passing each call unchanged to the primary
 * LegendActionListener or the secondary LegendSelectionListener, whichever type the call is made
 * on. Item-level calls (bind, change, edit, select, move, remove, focus, bounds change, reset,
 * close) go to the primary. Show, highlight, select, deselect or edit bounds, value bind and the
 * open, move, next, previous and quit navigation calls go to the secondary. A target that is
 * unset, or set to null, drops its share of the events.
 */
package com.samsung.android.chartbuilder.control.input;

import android.graphics.Rect;

import com.samsung.android.chartbuilder.view.chart.legend.LegendActionListener;
import com.samsung.android.chartbuilder.view.chart.legend.LegendSelectionListener;

public final class LegendRelay implements LegendActionListener, LegendSelectionListener {
    /**
     * Receives the item-level calls; while it is null those calls are ignored.
     */
    private LegendActionListener primaryLegend;
    /**
     * Receives the bounds, highlight and navigation calls; while it is null those calls are
     * ignored.
     */
    private LegendSelectionListener secondaryLegend;

    @Override
    public final void onReset() {
        if (this.primaryLegend != null) {
            this.primaryLegend.onReset();
        }
    }

    @Override
    public final void onShown() {
        if (this.secondaryLegend != null) {
            this.secondaryLegend.onShown();
        }
    }

    @Override
    public final void onBoundsChanged(int index, Rect rect) {
        if (this.primaryLegend != null) {
            this.primaryLegend.onBoundsChanged(index, rect);
        }
    }

    /**
     * Can be swapped at any time. Later events go to the new target, and events already sent are
     * not replayed.
     */
    public final void setPrimaryLegend(LegendActionListener legend) {
        this.primaryLegend = legend;
    }

    public final void setSecondaryLegend(LegendSelectionListener legend) {
        this.secondaryLegend = legend;
    }

    @Override
    public final void onHighlight(int axisIndex, Rect rect) {
        if (this.secondaryLegend != null) {
            this.secondaryLegend.onHighlight(axisIndex, rect);
        }
    }

    @Override
    public final void onItemBind(int axisIndex, Object legendItem) {
        if (this.primaryLegend != null) {
            this.primaryLegend.onItemBind(axisIndex, legendItem);
        }
    }

    @Override
    public final void onSelectBounds(int axisIndex, Rect rect) {
        if (this.secondaryLegend != null) {
            this.secondaryLegend.onSelectBounds(axisIndex, rect);
        }
    }

    @Override
    public final void onItemChanged(int axisIndex, Object legendItem) {
        if (this.primaryLegend != null) {
            this.primaryLegend.onItemChanged(axisIndex, legendItem);
        }
    }

    @Override
    public final void onDeselectBounds(int axisIndex, Rect rect) {
        if (this.secondaryLegend != null) {
            this.secondaryLegend.onDeselectBounds(axisIndex, rect);
        }
    }

    @Override
    public final void onValueBind(int axisIndex, Object valueLegendItem) {
        if (this.secondaryLegend != null) {
            this.secondaryLegend.onValueBind(axisIndex, valueLegendItem);
        }
    }

    @Override
    public final void onEditBounds(int axisIndex, Rect rect) {
        if (this.secondaryLegend != null) {
            this.secondaryLegend.onEditBounds(axisIndex, rect);
        }
    }

    @Override
    public final void onItemSelected(int axisIndex) {
        if (this.primaryLegend != null) {
            this.primaryLegend.onItemSelected(axisIndex);
        }
    }

    @Override
    public final void onItemEdit(int axisIndex, Object item) {
        if (this.primaryLegend != null) {
            this.primaryLegend.onItemEdit(axisIndex, item);
        }
    }

    @Override
    public final void selectItem(int axisIndex) {
        if (this.primaryLegend != null) {
            this.primaryLegend.selectItem(axisIndex);
        }
    }

    @Override
    public final void onItemFocusChanged(int index, Object value) {
        if (this.primaryLegend != null) {
            this.primaryLegend.onItemFocusChanged(index, value);
        }
    }

    @Override
    public final void onItemMoved(int axisIndex) {
        if (this.primaryLegend != null) {
            this.primaryLegend.onItemMoved(axisIndex);
        }
    }

    @Override
    public final void onItemRemoved(int axisIndex) {
        if (this.primaryLegend != null) {
            this.primaryLegend.onItemRemoved(axisIndex);
        }
    }

    @Override
    public final void onClose() {
        if (this.primaryLegend != null) {
            this.primaryLegend.onClose();
        }
    }

    @Override
    public final void onMove(int i) {
        // Arguments are forwarded as they are, with no range check on the index or direction.
        if (this.secondaryLegend != null) {
            this.secondaryLegend.onMove(i);
        }
    }

    @Override
    public final void onNext(int direction) {
        if (this.secondaryLegend != null) {
            this.secondaryLegend.onNext(direction);
        }
    }

    @Override
    public final void onOpen(int position) {
        if (this.secondaryLegend != null) {
            this.secondaryLegend.onOpen(position);
        }
    }

    @Override
    public final void onPrevious(int direction) {
        if (this.secondaryLegend != null) {
            this.secondaryLegend.onPrevious(direction);
        }
    }

    @Override
    public final void onQuit(int index) {
        if (this.secondaryLegend != null) {
            this.secondaryLegend.onQuit(index);
        }
    }
}
