/*
 * Holds a point marker's position, radius, paint and index, plus an optional target point that
 * hasTarget reports.
 */
package com.samsung.android.chartbuilder.render.element;

import android.graphics.Paint;
import android.graphics.Point;

public final class PointElement {
    private Point position;
    private final Paint paint;
    private final float radius;
    private int index;
    private Point target;

    public PointElement(Point position, float radius, Paint paint, int index) {
        this.position = position;
        this.paint = paint;
        this.radius = radius;
        this.index = index;
        // A new element has no target until setTarget supplies one.
        this.target = null;
    }

    /**
     * Drops position and target but keeps index, radius and paint, so getPosition returns null
     * afterwards.
     */
    public final void clear() {
        position = null;
        target = null;
    }

    public final Point getPosition() {
        return position;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final float getRadius() {
        return radius;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final boolean hasTarget() {
        return target != null;
    }

    public final Point getTarget() {
        return target;
    }

    /**
     * Passing null clears the target, which makes hasTarget return false.
     */
    public final void setTarget(Point target) {
        this.target = target;
    }
}
