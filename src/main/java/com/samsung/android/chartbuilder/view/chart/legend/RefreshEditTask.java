/*
 * Runs 500 ms after a configuration change. In handwriting mode 2 it re-sends the current item's
 * anchor rectangle; otherwise, if a name edit is pending, it reopens the editor with new bounds.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

final class RefreshEditTask implements Runnable {

    RefreshEditTask(HorizontalLegendView legendView) {
        this.owner = legendView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.handwriteBox != null && this.owner.mode == 2) {
            this.owner.listener.onBoundsChanged(((LegendItem) this.owner.items.get(this.owner.position)).getId(), this.owner.getAnchorRect());
        } else if (this.owner.nameText != null && this.owner.pendingSelect) {
            this.owner.notifySelection(true);
        }
    }

    final HorizontalLegendView owner;
}
