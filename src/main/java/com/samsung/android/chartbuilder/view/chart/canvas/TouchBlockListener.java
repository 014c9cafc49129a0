/*
 * Notified when PenCanvasView rejects a touch because touch is locked.
 */
package com.samsung.android.chartbuilder.view.chart.canvas;

public interface TouchBlockListener {

    public void onTouchBlocked();
}
