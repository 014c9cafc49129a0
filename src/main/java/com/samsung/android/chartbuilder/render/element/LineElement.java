/*
 * Holds line segments as a flat float array, together with the Path built from them, a paint, a
 * color and a stroke width. The constructor and setPoints both derive pointCount and path from the
 * same array through countPoints and buildPath, which keeps the two in step. getPoint reads single
 * segments back out, and clear drops both the array and the path.
 */
package com.samsung.android.chartbuilder.render.element;

import android.graphics.Paint;
import android.graphics.Path;

public final class LineElement {
    private float[] points;
    private Path path;
    private final Paint paint;
    private final int color;
    private final float width;
    /**
     * Counts four-value segments, not single coordinates; it is 0 when the array is null or its
     * length is not a multiple of four.
     */
    private int pointCount;

    public LineElement(float[] linePoints, Paint linePaint, int lineColor, float strokeWidth) {
        this.points = linePoints;
        this.paint = linePaint;
        this.color = lineColor;
        this.width = strokeWidth;
        this.pointCount = countPoints(linePoints);
        this.path = buildPath(linePoints);
    }

    // Each line segment takes four values: x1, y1, x2, y2.
    private static int countPoints(float[] pointArray) {
        int count = 0;
        if (pointArray != null) {
            int length = pointArray.length;
            if ((length > 0) && (length % 4 == 0)) count = length / 4;
        }
        return count;
    }

    /**
     * Like countPoints, this accepts a null array. It returns null when the array is null or the
     * length is not a multiple of four, so getPath can return null.
     */
    private static Path buildPath(float[] pointArray) {
        int length = (pointArray == null) ? 0 : pointArray.length;
        Path linePath;
        if ((length > 0) && (length % 4 == 0)) {
            linePath = new Path();
            int i2 = 0;
            while (i2 < length) {
                linePath.moveTo(pointArray[i2], pointArray[(i2 + 1)]);
                linePath.lineTo(pointArray[(i2 + 2)], pointArray[(i2 + 3)]);
                i2 += 4;
            }
        } else {
            linePath = null;
        }
        return linePath;
    }

    /**
     * pointCount is left as it is, but getPoint still returns null afterwards because points is
     * null.
     */
    public final void clear() {
        points = null;
        if (path != null) {
            path.reset();
            path = null;
        }
    }

    /**
     * Returns a new four-value copy of one segment. It returns null when the index is negative,
     * not below pointCount, or the array is gone. For example, index 1 reads from offset 4, that
     * is, values 4 to 7.
     */
    public final float[] getPoint(int pointIndex) {
        float[] segment = null;
        boolean valid = false;
        if (pointIndex >= 0) {
            if (pointIndex < pointCount) {
                if ((points != null) &&
                        (points.length > 0) &&
                        (points.length % 4 == 0)) valid = true;
            }
        }
        if (valid) {
            int offset = pointIndex * 4;
            segment = new float[4];
            int l = 0;
            while (l < 4) {
                segment[l] = points[(offset + l)];
                l += 1;
            }
        }
        return segment;
    }

    public final float[] getPoints() {
        return this.points;
    }

    public final Path getPath() {
        return this.path;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final int getColor() {
        return this.color;
    }

    public final float getWidth() {
        return this.width;
    }

    public final void setPoints(float[] newPoints) {
        // The old path is reset before it is replaced. Passing null leaves pointCount at 0 and
        // path null.
        this.points = null;
        if (this.path != null) {
            this.path.reset();
        }
        this.points = newPoints;
        this.pointCount = countPoints(this.points);
        this.path = buildPath(this.points);
    }

}
