/*
 * Posted by setMode(3) to send the current item's id and anchor rectangle to the listener; it does
 * nothing without a listener or when no item is shown.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

final class ReportAnchorTask implements Runnable {

    ReportAnchorTask(HorizontalLegendView legendView) {
        this.owner = legendView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.listener != null && this.owner.position >= 0) {
            this.owner.listener.onBoundsChanged(((LegendItem) this.owner.items.get(this.owner.position)).getId(), this.owner.getAnchorRect());
        }
    }

    final HorizontalLegendView owner;
}
