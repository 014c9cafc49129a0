package com.samsung.android.chartbuilder.library.scratch.util;

import android.graphics.PointF;
import android.graphics.RectF;

import com.samsung.android.chartbuilder.library.scratch.model.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * Util class for calculating the line's distance, cross section, rectangle, points created by the
 * lines.
 */
public final class LineUtils {

    /**
     * Computes the distance of each point to the line a*x + b*y + c = 0.
     *
     * @param a The x term of the line.
     * @param b The y term of the line.
     * @param c The absolute term of the line.
     * @param points The points to compare to the line representation.
     * @return a list of distances from the points to the line.
     */
    public static List<Integer> distancesToLine(final float a, final float b, final float c, final List<PointF> points) {
        List<Integer> distances = new ArrayList<Integer>();
        for (int i = 0, size = points.size(); i < size; i++) {
            PointF point = points.get(i);
            // Computes |ax + by + c| / sqrt(a² + b²), which is never negative and is truncated
            // toward zero.
            int dist = (int) (Math.abs((a * point.x) + (b * point.y) + c)
                    / (Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2))));
            distances.add(dist);
        }
        return distances;
    }

    /**
     * Description: It creates a line from a slope and a point.
     *
     * @param point The point that the line will go through.
     * @param slope The slope of the line.
     * @return The line represented in an equation. [slope, -1, origin];
     */
    public static List<Float> lineFromSlope(final PointF point, final float slope) {
        List<Float> line = new ArrayList<Float>();
        line.add(slope);
        line.add(-1f);
        // The form y = slope*x + c is rewritten as slope*x - y + c = 0. For example, point
        // (100,50) with slope 1 gives c = -50.
        line.add(point.y - (slope * point.x));
        return line;
    }

    /**
     * @param start Start point of a line.
     * @param end End point of a line.
     * @return The two points represented as a line.
     */
    public static List<Float> lineThrough(final PointF start, final PointF end) {
        List<Float> line = new ArrayList<Float>();
        float x1 = start.x;
        float y1 = start.y;
        float x2 = end.x;
        float y2 = end.y;
        // Equal x values give an infinite or NaN slope, so callers must pass points with different
        // x. For example, (0,10) and (100,60) give [0.5, -1, 10].
        line.add((y2 - y1) / (x2 - x1));
        line.add(-1f);
        line.add(y1 - (x1 * ((y2 - y1) / (x2 - x1))));
        return line;
    }

    /**
     * Finds the segments of the path that cross the horizontal midline of the bounds of the points.
     *
     * @param points The points representing the user drawn path.
     * @return A List of Segments representing the crossing segments of the line.
     */
    public static List<Segment> horizontalMidlineCrossings(final List<PointF> points) {
        List<Segment> cutLines = new ArrayList<Segment>();
        RectF bounds = boundingRect(points);
        // Horizontal midline of the bounding box. A segment is rising when it goes from y less
        // than midY to y at or above midY.
        float midY = (bounds.top + bounds.bottom) / 2f;
        for (int j = 0, size = points.size(); j < size - 1; j++) {
            PointF pt1 = points.get(j);
            PointF pt2 = points.get(j + 1);
            if (pt1.y < midY && pt2.y >= midY) {
                cutLines.add(new Segment(pt1, pt2, true));
            } else if (pt1.y >= midY && pt2.y < midY) {
                cutLines.add(new Segment(pt1, pt2, false));
            }
        }
        return cutLines;
    }

    /**
     * Finds the segments of the path that cross the vertical midline of the bounds of the points.
     *
     * @param points The points representing the user drawn path.
     * @return A list of segments representing the crossing segments of the line.
     */
    public static List<Segment> verticalMidlineCrossings(final List<PointF> points) {
        List<Segment> cutLines = new ArrayList<Segment>();
        RectF bounds = boundingRect(points);
        // Same rule as the horizontal midline, applied to x.
        float midX = (bounds.left + bounds.right) / 2f;
        for (int j = 0, size = points.size(); j < size - 1; j++) {
            PointF pt1 = points.get(j);
            PointF pt2 = points.get(j + 1);
            if (pt1.x < midX && pt2.x >= midX) {
                cutLines.add(new Segment(pt1, pt2, true));
            } else if (pt1.x >= midX && pt2.x < midX) {
                cutLines.add(new Segment(pt1, pt2, false));
            }
        }
        return cutLines;
    }

    /**
     * @param points The points representing the user drawn path.
     * @return A RectF with the parameters from the min and max values of the x and y points sent
     */
    public static RectF boundingRect(final List<PointF> points) {
        int size = points.size();
        // Starts as a zero-size rect at the first point and grows to cover every point. An empty
        // list throws here, and a single point yields zero width and height.
        RectF bounds = new RectF(points.get(0).x, points.get(0).y, points.get(0).x, points.get(0).y);
        for (int j = 0; j < size; j++) {
            bounds.union(points.get(j).x, points.get(j).y);
        }
        return bounds;
    }

}
