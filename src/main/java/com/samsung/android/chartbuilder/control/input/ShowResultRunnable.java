/*
 * Delivers the stored recognition result to the listener, and does nothing if either is null when
 * it runs.
 */
package com.samsung.android.chartbuilder.control.input;

final class ShowResultRunnable implements Runnable {
    final StrokeRecognizer recognizer;

    ShowResultRunnable(StrokeRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    @Override
    public final void run() {
        if (this.recognizer.lastResult != null && this.recognizer.resultListener != null) {
            this.recognizer.resultListener.onStrokesRecognized(this.recognizer.lastResult);
        }
    }
}
