/*
 * Callbacks from PenCanvasView for canvas setup, touch interception that suppresses inking, hover,
 * zoom direction, long press and tap positions.
 */
package com.samsung.android.chartbuilder.view.chart.canvas;

import android.view.MotionEvent;

public interface PenEventListener {

    public void onCanvasReady(PenCanvasView canvasView);

    public boolean onInterceptTouch(MotionEvent event);

    public boolean onHover(MotionEvent event);

    public void onZoom(boolean zoomIn);

    public void onLongPressAt(float x, float y);

    public void onTap(float x, float y);
}
