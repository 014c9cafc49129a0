package com.samsung.android.chartbuilder.view.chart;

/**
 * Carries the inserted text captured by DelayedInputFilter to applyDelayedInput once the handler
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
        this.filter.buttons.applyDelayedInput(this.inputState);
    }
}
