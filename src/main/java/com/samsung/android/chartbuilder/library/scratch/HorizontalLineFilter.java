package com.samsung.android.chartbuilder.library.scratch;

import android.graphics.PointF;
import android.graphics.RectF;

import com.samsung.android.chartbuilder.library.scratch.util.LineUtils;

import java.util.List;

/**
 * Class for filtering the 'Scratch-Out' gesture out horizontally.
 *
 */
public final class HorizontalLineFilter {

    /**
     * Determines if the points represent a 'Scratch-Out' gesture. Checks for horizontal lines.
     *
     * @param originalPoints The original list of points representing the user drawn path.
     * @return True if the originalPoints represent horizontally, a 'Scratch-Out' gesture, false
     * otherwise.
     */
    public static boolean isHorizontalScratch(final List<PointF> originalPoints) {
        List<PointF> points = originalPoints;
        int pointsSize = points.size();
        // An empty list throws here, so callers must pass at least one point.
        PointF firstPoint = points.get(0);
        PointF lastPoint = points.get(pointsSize - 1);
        PointF[] endpoints = null;

        // When the first and last points share an x there is no overall slope, so the stroke is
        // rejected as horizontal.
        if (lastPoint.x != firstPoint.x) {
            float overallSlope = (lastPoint.y - firstPoint.y) / (lastPoint.x - firstPoint.x);
            RectF bounds = LineUtils.boundingRect(points);
            PointF topPoint;
            PointF bottomPoint;
            // The diagonal follows the stroke's direction: a negative slope pairs bottom-left with
            // top-right, otherwise top-left is paired with bottom-right.
            if (overallSlope < 0) {
                topPoint = new PointF(bounds.left, bounds.bottom);
                bottomPoint = new PointF(bounds.right, bounds.top);
            } else {
                topPoint = new PointF(bounds.left, bounds.top);
                bottomPoint = new PointF(bounds.right, bounds.bottom);
            }

            endpoints = new PointF[]{topPoint, bottomPoint};
        }
        if (endpoints != null) {
            PointF p1 = endpoints[0];
            PointF p2 = endpoints[1];
            boolean fitsPattern = false;
            if (p2.x != p1.x) {
                // Ratio of bounds height to width. For example, 200 wide by 60 tall gives 0.3 and
                // passes, while 200 by 120 gives 0.6 and fails.
                float newSlope = (Math.abs(p2.y - p1.y) / Math.abs(p2.x - p1.x));
                if (newSlope >= 0 && newSlope < 0.5f) {
                    fitsPattern = true;
                }
            }

            if (fitsPattern) {
                if (isWithinDistance(points, p1, p2)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Determines if all the points are within a certain distance of the line drawn through the
     * specified endpoints.
     *
     * @param points The points representing the user drawn path.
     * @param topPoint The top endpoint.
     * @param bottomPoint The bottom endpoint.
     * @return True if all of the points are within a certain distance from the line through top and
     * bottom points, false otherwise.
     */
    private static boolean isWithinDistance(final List<PointF> points, final PointF topPoint, final PointF bottomPoint) {
        // Get distances for all the points from the line through topPoint, bottomPoint
        List<Float> line = LineUtils.lineThrough(topPoint, bottomPoint);
        // The line is never vertical here because the endpoints span the bounds width, which is
        // nonzero once the first and last x differ.
        List<Integer> distances = LineUtils.distancesToLine(
                line.get(0),
                line.get(1),
                line.get(2),
                points);

        // Every point must lie closer than distConstant to the line
        int distConstant = 30;


        for (int i = 0, size = distances.size(); i < size; i++) {
            int dist = distances.get(i);
            // Distances arrive truncated to int, so a point 29.9 away still counts as within the
            // limit.
            if (dist >= distConstant) {
                return false;  // Point is not within distConstant of line!
            }
        }
        return true;


    }

}
