/*
 * Runnable posted about 100 ms after a second tap on the legend name; it opens the name editor
 * through notifySelection(true).
 */
package com.samsung.android.chartbuilder.view.chart.legend;

final class EnterEditTask implements Runnable {

    EnterEditTask(HorizontalLegendView legendView) {
        this.owner = legendView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.notifySelection(true);
    }

    final HorizontalLegendView owner;
}
