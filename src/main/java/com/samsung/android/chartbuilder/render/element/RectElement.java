/*
 * Holds a rectangle, its paint, an int size and an optional center point for drawing. setBounds
 * reshapes the rectangle in place, and getRadius derives a radius from its width.
 */
package com.samsung.android.chartbuilder.render.element;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public final class RectElement {
    private Rect rect;
    private final Paint paint;
    private int size;
    private Point center;

    public RectElement(Rect rect, Paint paint, int size) {
        this.rect = rect;
        this.paint = paint;
        this.size = size;
        this.center = null;
    }

    /**
     * After clear, setBounds and getRadius throw NullPointerException because rect is null.
     */
    public final void clear() {
        rect = null;
        center = null;
    }

    public final void setBounds(int left, int top, int right, int bottom) {
        rect.set(left, top, right, bottom);
    }

    public final Rect getRect() {
        return this.rect;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final int getSize() {
        return this.size;
    }

    public final void setSize(int rectSize) {
        this.size = rectSize;
    }

    public final boolean hasCenter() {
        return this.center != null;
    }

    public final Point getCenter() {
        return this.center;
    }

    public final void setCenter(Point point) {
        this.center = point;
    }

    /**
     * Returns half the rectangle's width as a float, so a width of 21 gives 10.5.
     */
    public final float getRadius() {
        return this.rect.width() / 2.0F;
    }
}
