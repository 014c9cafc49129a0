/*
 * Scale detector that feeds every event to the base detector but ignores its result. It reports
 * the event as consumed only when exactly two pointers are down, and in that case clears the
 * owning PenCanvasView, so pinching discards the drawing.
 */
package com.samsung.android.chartbuilder.view.chart.canvas;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

final class PenScaleDetector extends ScaleGestureDetector {
    final PenCanvasView canvas;

    public PenScaleDetector(PenCanvasView container, Context context, OnScaleGestureListener onScaleGestureListener) {
        super(context, onScaleGestureListener);
        this.canvas = container;
    }

    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        boolean len = false;
        if (event.getPointerCount() != 2) {
        } else {
            this.canvas.clear();
            len = true;
        }
        return len;
    }
}
