/*
 * Posted by LegendItemView with a delay. When run, it sends the owner's plain name bounds through
 * reportTextBounds.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

final class TextBoundsReporter
        implements Runnable {

    final LegendItemView owner;

    TextBoundsReporter(LegendItemView legendItemView) {
        this.owner = legendItemView;
    }

    @Override
    public final void run() {
        this.owner.reportTextBounds(this.owner.nameView);
    }
}
