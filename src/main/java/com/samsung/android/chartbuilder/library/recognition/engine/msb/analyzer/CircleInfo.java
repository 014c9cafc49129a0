/*
 * Mutable holder for a circle measurement: center, minimum and maximum radius, and X and Y
 * extents, each filled by its own setter and partly rendered by toString.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer;

import android.graphics.PointF;

public final class CircleInfo implements AnalysisResult {

    private PointF center;

    private float maxRadius;
    private float minRadius;

    private float extentX;
    private float extentY;

    /**
     * The center object is allocated once here, and setCenter overwrites its x and y in place
     * instead of replacing it. All float fields start at 0 until their setters run.
     */
    public CircleInfo() {
        this.center = new PointF();
    }

    public final void setMinRadius(float r) {
        this.minRadius = r;
    }

    public final void setCenter(float x, float y) {
        this.center.x = x;
        this.center.y = y;
    }

    public final void setMaxRadius(float maxRadius2) {
        this.maxRadius = maxRadius2;
    }

    public final void setExtentX(float extentX2) {
        this.extentX = extentX2;
    }

    public final void setExtentY(float extentY2) {
        this.extentY = extentY2;
    }

    /**
     * Reports only the center and the two radii. extentX and extentY do not appear in the string,
     * e.g. "[CircleInfo] Center(1.0, 2.0) Radius(min: 3.0, max:4.0)".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("[CircleInfo]");
        sb.append(" Center(");
        sb.append(this.center.x);
        sb.append(", ");
        sb.append(this.center.y);
        sb.append(")");

        sb.append(" Radius(");
        sb.append("min: ");
        sb.append(this.minRadius);
        sb.append(", ");
        sb.append("max:");
        sb.append(this.maxRadius);
        sb.append(")");

        return sb.toString();
    }
}
