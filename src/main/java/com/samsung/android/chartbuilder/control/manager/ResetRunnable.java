/*
 * Delivers a held recognition result: removes the task's timeout callback, delivers pendingResult
 * if one is set, then clears the pending flag and the held result.
 */
package com.samsung.android.chartbuilder.control.manager;

final class ResetRunnable implements Runnable {
    final RecognitionTask task;

    ResetRunnable(RecognitionTask recognitionTask) {
        this.task = recognitionTask;
    }

    @Override
    public final void run() {
        this.task.handler.removeCallbacks(this.task.timeoutRunnable);
        if (this.task.pendingResult != null) {
            this.task.deliverResult(this.task.pendingResult);
        }
        this.task.pending = false;
        this.task.pendingResult = null;
    }
}
