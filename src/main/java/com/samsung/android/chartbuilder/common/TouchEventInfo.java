package com.samsung.android.chartbuilder.common;

import android.graphics.Point;
import android.view.MotionEvent;

/**
 * The action and position of a touch event; the position can be replaced by chart coordinates.
 */
public final class TouchEventInfo {
    public int action;
    private float x;
    private float y;

    public TouchEventInfo(MotionEvent event) {
        this.action = event.getAction();
        this.x = event.getX();
        this.y = event.getY();
    }

    public Point toPoint() {
        return new Point((int) this.x, (int) this.y);
    }

    public void setPosition(Point point) {
        this.x = point.x;
        this.y = point.y;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }
}
