/*
 * Runnable that cancels any pending post of initTask on the buttons' handler and then calls
 * ChartViewButtons.inflateLayout for those buttons.
 */
package com.samsung.android.chartbuilder.view.chart;

final class DelayedHideRunnable implements Runnable {
    final ChartViewButtons chartButtons;
    DelayedHideRunnable(ChartViewButtons buttons) {
        this.chartButtons = buttons;
    }

    @Override
    public final void run() {
        this.chartButtons.handler.removeCallbacks(this.chartButtons.initTask);
        ChartViewButtons.inflateLayout(this.chartButtons);
    }
}
