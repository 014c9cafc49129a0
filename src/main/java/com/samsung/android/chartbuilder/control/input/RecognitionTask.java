/*
 * Runs after the pen-idle delay: it gathers the canvas strokes into lastResult, blocks further
 * input and schedules ShowResultRunnable to deliver them.
 */
package com.samsung.android.chartbuilder.control.input;

import android.os.Handler;

import java.util.List;

final class RecognitionTask implements Runnable {
    final StrokeRecognizer recognizer;

    RecognitionTask(StrokeRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    @Override
    public final void run() {
        List strokes = this.recognizer.collectStrokes();
        // A null list means too many strokes, an oversized or missing stroke, or no strokes at
        // all; the ink is then wiped and nothing is delivered.
        if (!this.recognizer.strokeEnded || strokes == null) {
            this.recognizer.clearCanvas();
            return;
        }
        this.recognizer.lastResult = strokes;
        if (this.recognizer.resultListener != null) {
            // Keeps the ink visible but dims it and consumes touches until resetRecognition runs.
            StrokeRecognizer.suspendKeepingCanvas(this.recognizer);
        }
        // Replaces any pending delivery so that only the newest result is posted, retryDelay ms
        // later, on this thread's Looper.
        this.recognizer.cancelResultTimer();
        this.recognizer.recognitionTimer = new Handler();
        this.recognizer.recognitionTimer.postDelayed(this.recognizer.resultTask, StrokeRecognizer.retryDelay);
    }
}
