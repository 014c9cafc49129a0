package com.samsung.android.chartbuilder.library.scratch;

import android.graphics.PointF;
import android.graphics.RectF;

import com.samsung.android.chartbuilder.library.scratch.util.LineUtils;

import java.util.List;

/**
 * Class for filtering the 'Scratch-Out' gesture out vertically.
 *
 */
public final class VerticalLineFilter {

    /**
     * Determines if the points represent a 'Scratch-Out' gesture. Checks for vertical lines.
     *
     * @param originalPoints The original list of points representing the user drawn path.
     * @return True if the originalPoints represent vertically, a 'Scratch-Out' gesture, false
     * otherwise.
     */
    public static boolean isVerticalScratch(final List<PointF> originalPoints) {
        List<PointF> points = originalPoints;
        int pointsSize = points.size();
        // An empty list throws here, so callers must pass at least one point.
        PointF firstPoint = points.get(0);
        PointF lastPoint = points.get(pointsSize - 1);
        PointF[] endpoints = null;
        // The slope is built only when the first and last x differ. This also keeps the distance
        // line below from being vertical.
        if (lastPoint.x != firstPoint.x) {
            float overallSlope = (lastPoint.y - firstPoint.y) / (lastPoint.x - firstPoint.x);
            RectF bounds = LineUtils.boundingRect(points);
            PointF topPoint;
            PointF bottomPoint;
            if (overallSlope < 0) {
                topPoint = new PointF(bounds.left, bounds.bottom);
                bottomPoint = new PointF(bounds.right, bounds.top);
            } else {
                topPoint = new PointF(bounds.left, bounds.top);
                bottomPoint = new PointF(bounds.right, bounds.bottom);
            }

            endpoints = new PointF[]{topPoint, bottomPoint};
        }
        // A stroke that ends at the same x it started at is not accepted, since the ratio and
        // distance checks cannot be applied to it.
        if (endpoints == null) {
            return false;
        }
        PointF p1 = endpoints[0];
        PointF p2 = endpoints[1];
        boolean fitsPattern = false;
        // Bounds with zero height cannot match and stay unmatched.
        if (p2.y != p1.y) {
            // Ratio of bounds width to height. For example, 40 wide by 200 tall gives 0.2 and
            // passes, while 120 by 200 gives 0.6 and fails.
            float newSlope = (Math.abs(p2.x - p1.x) / Math.abs(p2.y - p1.y));
            if (newSlope >= 0 && newSlope < 0.5f) {
                fitsPattern = true;
            }
        }

        return fitsPattern && isWithinDistance(points, p1, p2);

    }

    /**
     * Determines if all of the points are within a certain distance of the line through the
     * specified endpoints.
     *
     * @param points The points representing the user drawn path.
     * @param topPoint The top endpoint.
     * @param bottomPoint The bottom endpoint.
     * @return True if all of the points are within a certian distance from the line through top and
     * bottom points, false otherwise.
     */
    private static boolean isWithinDistance(final List<PointF> points, final PointF topPoint, final PointF bottomPoint) {
        // Get distances for all the points from the line through topPoint, bottomPoint
        List<Float> line = LineUtils.lineThrough(topPoint, bottomPoint);
        // Distances to the bounds diagonal are truncated to int, and every one must be under 30.
        List<Integer> distances = LineUtils.distancesToLine(
                line.get(0),
                line.get(1),
                line.get(2),
                points);

        // Every point must lie closer than distConstant to the line
        int distConstant = 30;



        for (int i = 0, size = distances.size(); i < size; i++) {
            int dist = distances.get(i);
            if (dist >= distConstant) {
                return false;  // Point is not within distConstant of line!
            }
        }
        return true;


    }

}
