package com.samsung.android.chartbuilder.library.scratch.model;

import android.graphics.PointF;

/**
 * Result of a 'Scratch-Out' detection.
 */
public final class ScratchOut {

    /**
     * width of the scratch-out. Small width.
     */
    private int shortWidth;

    /**
     * Length of the scratch-out. Long width.
     */
    private int longWidth;

    /**
     * Angle of the detected line in degrees.
     */
    private float angle;

    /**
     * Number of times the user drawn path crosses the detected line.
    */
    private int jointPointsCount;

    /**
     * The centerpoint of the 'Scratch-Out'.
    */
    private PointF centerPoint;

    /**
     * Offset
     */
    private float offset;

    /**
     * Gets the number of points the gestures joined with the detected line.
     *
     * @return Joint points count
     */
    public int getJointPointsCount() {
        // Stays 0 until set. bestScratch sets it only on candidates with 7 or more crossings.
        return jointPointsCount;
    }

    /**
     * Sets the offset and angle.
     *
     * @param offset offset
     * @param angle angle
     */
    public void setOffsetAndAngle(final float offset, final float angle) {
        // ScratchFinder passes the candidate's slope as the offset, together with its angle in
        // degrees.
        this.offset = offset;
        this.angle = angle;
    }

    /**
     * Sets the short width.
     *
     * @param shortWidth short width
     */
    public void setShortWidth(final int shortWidth) {
        this.shortWidth = shortWidth;
    }

    /**
     * Sets the center point.
     *
     * @param centerPoint center point
     */
    public void setCenterPoint(final PointF centerPoint) {
        // Stores the reference itself; ScratchFinder hands the same center point to every
        // candidate.
        this.centerPoint = centerPoint;
    }

    /**
     * Sets the long width.
     *
     * @param longWidth long width.
     */
    public void setLongWidth(final int longWidth) {
        this.longWidth = longWidth;
    }

    /**
     * Sets the joints point count.
     *
     * @param jointPointsCount joint points count
     */
    public void setJointPointsCount(final int jointPointsCount) {
        this.jointPointsCount = jointPointsCount;
    }



    @Override
    public String toString() {
        // Throws NullPointerException if centerPoint was never set. ScratchFinder sets it first on
        // every instance.
        String info = "ScratchOut >> ";
        return info
                + "Angle : " + angle + ", "
                + "ShortWidth : " + shortWidth + ", "
                + "LongWidth : " + longWidth + ", "
                + "JointPointsCount : " + jointPointsCount + ", "
                + "CenterPoint : (" + centerPoint.x + "," + centerPoint.y + ")";
    }
}
