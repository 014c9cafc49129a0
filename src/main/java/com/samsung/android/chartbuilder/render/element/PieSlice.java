/*
 * Describes one pie slice by its start and sweep angles in degrees, a radius and the square bounds
 * around its center, plus an order, flags, a value and a label. The angle setters reduce angles
 * past 360 once. getQuadrant and containsAngle classify angles against the slice, and
 * getStartPoint and getEndPoint turn the angles into positions on the circle's edge.
 */
package com.samsung.android.chartbuilder.render.element;

import android.graphics.PointF;
import android.graphics.RectF;

import com.samsung.android.chartbuilder.common.ChartUtils;

public final class PieSlice implements Cloneable {
    private float startAngle;
    private float sweepAngle;
    private int order;
    private int flags;
    private Double value;
    private String label;
    private float radius;
    private final RectF bounds;
    private final PointF startPoint;
    private final PointF endPoint;

    public PieSlice(float centerX, float centerY, float radius) {
        this.radius = radius;
        this.bounds = new RectF(centerX - this.radius, centerY - this.radius, this.radius + centerX, this.radius + centerY);
        // Flags start at 1; addFlags ORs further bits onto this value.
        this.flags = 1;
        this.startPoint = new PointF();
        this.endPoint = new PointF();
    }

    public final float getStartAngle() {
        return this.startAngle;
    }

    public final void setStartAngle(float angle) {
        // Only one turn is removed, so 370 becomes 10 while 730 becomes 370; negative angles are
        // kept as they are.
        if (angle > 360.0F) {
            angle -= 360.0F;
        }
        this.startAngle = angle;
    }

    public final float getSweepAngle() {
        return this.sweepAngle;
    }

    public final void setSweepAngle(float angle) {
        if (angle > 360.0F) {
            angle = 360.0F;
        }
        this.sweepAngle = angle;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final int getOrder() {
        return this.order;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final void addFlags(int flag) {
        this.flags |= flag;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setBounds(float centerX, float centerY, float radius) {
        this.radius = radius;
        this.bounds.left = (centerX - this.radius);
        this.bounds.top = (centerY - this.radius);
        this.bounds.right = (this.radius + centerX);
        this.bounds.bottom = (this.radius + centerY);
    }

    public final RectF getBounds() {
        return this.bounds;
    }

    public final void setValue(Double value) {
        this.value = value;
    }

    public final Double getValue() {
        return this.value;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * Uses the slice's middle angle: start 80 with sweep 40 gives 100, which returns 3. With y
     * growing downward, as getStartPoint computes it, 0 to 90 degrees lies lower right and is
     * reported as 4. Values from 270 up, or negative values, give 1.
     */
    public final int getQuadrant() {
        float f = this.startAngle;
        f += this.sweepAngle / 2.0F;
        if (f >= 360.0F) {
            f -= 360.0F;
        }
        return f >= 0.0F && f < 90.0F ? 4 : f >= 90.0F && f < 180.0F ? 3 : f >= 180.0F && f < 270.0F ? 2 : 1;
    }

    /**
     * Both ends are excluded unless the slice wraps past 360. For example, start 300 with sweep 90
     * ends at 390, so angles above 300 up to 360, or from 0 to below 30, match.
     */
    public final boolean containsAngle(float angle) {
        float f = this.startAngle;
        f += this.sweepAngle;
        return f <= 360.0F ? (angle > this.startAngle) && (angle < f) : (angle > this.startAngle) && (angle <= 360.0F) ? true : (angle >= 0.0F) && (angle < f - 360.0F) ? true : false;
    }

    /**
     * Fills in and returns the same PointF on every call, so a caller that keeps it sees it change
     * on the next call. getEndPoint does the same with its own PointF.
     */
    public final PointF getStartPoint() {
        this.startPoint.x =
                (float) (this.radius * Math.cos(ChartUtils.degreesToRadians(this.startAngle))) + this.bounds.centerX();
        this.startPoint.y =
                (float) (this.radius * Math.sin(ChartUtils.degreesToRadians(this.startAngle))) + this.bounds.centerY();
        return this.startPoint;
    }

    public final PointF getEndPoint() {
        float f = this.startAngle;
        f += this.sweepAngle;
        if (f > 360.0F) {
            f -= 360.0F;
        }
        this.endPoint.x =
                (float) (this.radius * Math.cos(ChartUtils.degreesToRadians(f))) + this.bounds.centerX();
        this.endPoint.y =
                (float) (this.radius * Math.sin(ChartUtils.degreesToRadians(f))) + this.bounds.centerY();
        return this.endPoint;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares bounds, startPoint and endPoint
     * with this slice.
     */
    @Override
    public final Object clone()
            throws CloneNotSupportedException {
        return super.clone();
    }
}
