/*
 * Runnable that asks the legend layout to position the name box, using the contentView and
 * containerView fields as they are when it runs.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

final class NameBoxLayoutTask implements Runnable {
    final LegendUnitLayout legendUnitLayout;

    NameBoxLayoutTask(LegendUnitLayout layout) {
        legendUnitLayout = layout;
    }

    @Override
    public final void run() {
        legendUnitLayout.layoutNameBox(legendUnitLayout.contentView, legendUnitLayout.containerView);
    }
}
