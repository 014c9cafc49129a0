package com.samsung.android.chartbuilder.library.scratch.model;

import android.graphics.PointF;

/**
 * Class for representing a segment of a line. The segment is the portion between the specified
 * points.
 *
 */
public final class Segment {

    /**
     * Point 1 of the line segment.
     */
    private PointF start;

    /**
     * Point 2 of the line segment.
     */
    private PointF end;

    /**
     * Identity whether the segment is rising.
     */
    private boolean rising;

    /**
     * Default constructor. Takes two points of the segment and the identification of whether the
     * segment is rising or not. If the upper line is rising by making the segment path upwards or
     * falling by making the segment path from top to bottom, along the direction of the line.
     *
     * @param start The first point of the segment.
     * @param end The second point of the segment
     * @param rising True will set the segment to rising, false will set the segment to falling.
     */
    public Segment(final PointF start, final PointF end, final boolean rising) {
        // Stores the given PointF references rather than copies, so later changes to those points
        // show through.
        this.start = start;
        this.end = end;
        this.rising = rising;
    }

    /**
     * checks if the line is rising.
     *
     * @return True if the segment is rising, false if the line is falling.
     */
    public boolean isRising() {
        // True means the path moved from a smaller y (or x) to one at or past the crossed line, as
        // set by the crossing finders here.
        return rising;
    }
}
