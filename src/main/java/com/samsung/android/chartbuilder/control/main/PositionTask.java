/*
 * Runnable that recomputes series positions by passing the owner's seriesPosition, a transposed
 * copy of its chart data and the chart type to the position calculator.
 */
package com.samsung.android.chartbuilder.control.main;

final class PositionTask implements Runnable {
    final ChartBuilderControl owner;

    PositionTask(ChartBuilderControl owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.positionCalculator.calculate(this.owner.seriesPosition, this.owner.chartData
                .transpose(), this.owner.chartData.getChartType());
    }
}
