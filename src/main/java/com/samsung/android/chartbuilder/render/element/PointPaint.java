/*
 * Pairs a Point with a Paint, both given at construction; the point is the only value with a
 * getter.
 */
package com.samsung.android.chartbuilder.render.element;

import android.graphics.Paint;
import android.graphics.Point;

public final class PointPaint {
    private final Paint paint;
    private final Point point;

    public PointPaint(Point point, Paint paint) {
        this.point = point;
        this.paint = paint;
    }

    public final Point getPoint() {
        return point;
    }
}
