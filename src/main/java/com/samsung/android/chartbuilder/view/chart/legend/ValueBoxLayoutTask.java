/*
 * Runnable that asks the legend layout to position the value box, using the contentView and
 * containerView fields as they are when it runs.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

final class ValueBoxLayoutTask implements Runnable {
    final LegendUnitLayout legendUnitLayout;

    ValueBoxLayoutTask(LegendUnitLayout layout) {
        legendUnitLayout = layout;
    }

    @Override
    public final void run() {
        legendUnitLayout.layoutValueBox(legendUnitLayout.contentView, legendUnitLayout.containerView);
    }
}
