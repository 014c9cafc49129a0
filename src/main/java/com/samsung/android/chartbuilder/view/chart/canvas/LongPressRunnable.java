/*
 * Completes a long press: it disarms the timer, then, if PenCanvasView has a listener, clears the
 * canvas, cancels the pending tap and reports the latest touch point.
 */
package com.samsung.android.chartbuilder.view.chart.canvas;

final class LongPressRunnable implements Runnable {
    final PenCanvasView view;

    LongPressRunnable(PenCanvasView view) {
        this.view = view;
    }

    public final void run() {
        this.view.updateLongPress(true, 0, 0);
        if (this.view.listener != null) {
            this.view.clear();
            this.view.longPressPending = false;
            this.view.listener.onLongPressAt(this.view.touchX, this.view.touchY);
        }

    }
}
