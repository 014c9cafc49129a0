package com.samsung.android.chartbuilder.view.chart;

/**
 * Carries the inserted text captured by DelayedInputFilter to warnInvalidCharacters once the handler
 * delay has elapsed.
 */
final class DelayedTextRunnable implements Runnable {
    final DelayedInputFilter filter;
    final String inputState;

    DelayedTextRunnable(final DelayedInputFilter inputFilter, String str) {
        this.filter = inputFilter;
        this.inputState = str;
    }

    public final void run() {
        ChartViewButtons.warnInvalidCharacters(this.filter.buttons, this.inputState);
    }
}
