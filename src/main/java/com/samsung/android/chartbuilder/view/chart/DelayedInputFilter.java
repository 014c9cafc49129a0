package com.samsung.android.chartbuilder.view.chart;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An input filter that never changes the text. It only schedules warnInvalidCharacters 50 ms after a
 * non-empty insertion.
 */
final class DelayedInputFilter implements InputFilter {
    final ChartViewButtons buttons;

    DelayedInputFilter(ChartViewButtons buttons) {
        this.buttons = buttons;
    }

    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // When the source is empty (a deletion), there is no context, or filterActive is set, the
        // flag is cleared and nothing is posted.
        if (source == null || source.toString().isEmpty() || this.buttons.context == null || this.buttons.filterActive) {
            this.buttons.filterActive = false;
        } else {
            String inputState = source.toString();
            DelayedTextRunnable runnable = new DelayedTextRunnable(this, inputState);
            // Without a handler, the insertion is never passed to warnInvalidCharacters.
            if (this.buttons.delayHandler != null) {
                this.buttons.delayHandler.postDelayed(runnable, 50);
            }
        }
        return source;
    }
}
