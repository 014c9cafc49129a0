/*
 * Receives recognized stroke lists plus tap, long-press, hover and pen-mode events from
 * StrokeRecognizer, and can claim touch events before the recognizer sees them.
 */
package com.samsung.android.chartbuilder.control.input;

import android.graphics.Point;
import android.view.MotionEvent;

import java.util.List;

public interface StrokeResultListener {
    boolean handleTouch(MotionEvent motionEvent);

    boolean interceptTouch(MotionEvent motionEvent);

    void onHoverPoint(Point point);

    void onPenModeChanged(boolean z);

    void onStrokePoint(Point point);

    void onStrokesRecognized(List list);
}
