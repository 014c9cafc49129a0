package com.samsung.android.chartbuilder.library.scratch;

import android.graphics.PointF;
import android.graphics.RectF;

import com.samsung.android.chartbuilder.library.scratch.model.ScratchOut;
import com.samsung.android.chartbuilder.library.scratch.model.Segment;
import com.samsung.android.chartbuilder.library.scratch.util.LineUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for finding a 'Scratch-Out'.
 *
 */
public final class ScratchFinder {

    /**
     * Searches for the user drawn path representing an intentional 'Scratch-Out' gesture. This is
     * used for deleting components.
     *
     * @param points A list of points representing the user drawn gesture.
     * @return Returns the best scratch representing the user drawn path if a scratch is found.
     */
    public static ScratchOut findScratch(final List<PointF> points) {

        // Only null is screened here; an empty list throws in boundingRect.
        if (points == null) {
            return null;
        }

        RectF bounds = LineUtils.boundingRect(points);
        // This is the center of the bounding box, not the mean of the points, and every candidate
        // line passes through it.
        float centerX = (bounds.left + bounds.right) / 2f;
        float centerY = (bounds.top + bounds.bottom) / 2f;
        PointF centerPoint = new PointF(centerX, centerY);

        // There are 90 lines through the center, at odd angles from 1 to 179 degrees.
        List<List<Float>> lines = candidateLines(centerPoint);

        ScratchOut foundScratch = bestScratch(lines, points, centerPoint);

        return foundScratch;
    }

    /**
     * Checks every candidate line and keeps the scratch with the most joint points.
     *
     * @param lines The possible lines that could represent a scratch.
     * @param points The points representing the user drawn path.
     * @param centerPoint The center point of the user drawn path.
     * @return The best 'found scratch', or null if no line qualifies.
     */
    private static ScratchOut bestScratch(final List<List<Float>> lines, final List<PointF> points, final PointF centerPoint) {

        ScratchOut foundScratch = null;

        for (int i = 0, size = lines.size(); i < size; i++) {
            List<Float> line = lines.get(i);
            // --- Special points definitions
            ScratchOut currentScratch = new ScratchOut();
            // All candidates share this one center point object. Index 3 of the line holds the
            // slope and index 4 the angle in degrees, as appended by candidateLines, so the offset
            // receives the slope.
            currentScratch.setCenterPoint(centerPoint);

            // ---- Special Points Definitions over
            currentScratch.setOffsetAndAngle(line.get(3), line.get(4));

            //---- Is long enough?
            int totalPoints = points.size();
            PointF firstPoint = points.get(0);
            PointF lastPoint = points.get(totalPoints - 1);
            // First-to-last distance, truncated to int. It does not depend on the line, so every
            // candidate passes or fails it alike. For example, (0,0) to (240,100) gives 260,
            // inside 80..350.
            int distToFirstAndLastPoints = (int) Math.sqrt(
                    Math.pow(firstPoint.x - lastPoint.x, 2)
                            + Math.pow(firstPoint.y - lastPoint.y, 2));
            int minHDiameterToQualify = 80;
            int maxHDiameterToQualify = 350;
            boolean largeEnough = distToFirstAndLastPoints >= minHDiameterToQualify
                    && distToFirstAndLastPoints <= maxHDiameterToQualify;
            if (largeEnough) {
                currentScratch.setLongWidth(distToFirstAndLastPoints);
            } else {
                continue;
            }
            //---- Is long enough over
            // ---- Compute Width
            float a = line.get(0);
            float b = line.get(1);
            float c = line.get(2);

            // For each point on the shape, let's compute if it is above or bellow the line, and
            //  giving it a number + if it is or - if not.
            // We don't need to use abs values to compute the Width. We need to compute the distance
            // from the maximun value and the lowest value in that list of values. That way we will
            // know the distance between the outline points.
            // It should be at least 15, because a Scratch needs to have some volume to be
            //  one, and should not be over 100 because is not necessary for this kind of shapes
            List<Integer> distancesToTheLine = new ArrayList<>();
            for (int j = 0, sizeOfList = points.size(); j < sizeOfList; j++) {
                PointF point2 = points.get(j);
                // Perpendicular distance truncated to int. b is always -1 here, so the divisor is
                // at least 1.
                int dist = (int) (Math.abs((a * point2.x) + (b * point2.y) + c)
                        / (Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2))));
                // Now we know if the point is located in the upper space or in the down space
                //  of the line.
                int yLine = (int) ((-a * point2.x - c) / b);
                // Points whose y exceeds the line's y at that x get a positive sign, and all
                // others get a negative one. yLine is truncated, so the split falls on whole
                // pixels.
                if (point2.y > yLine) {
                    distancesToTheLine.add(dist);
                } else {
                    distancesToTheLine.add(-dist);
                }
            }
            // Both extremes start at 0, so the spread always includes the line itself. A positive
            // distance can never also be a new low, which is why an else-if is enough.
            int biggestDistance = 0;
            int lowestDistance = 0;
            int maxWidthToOutline = 100;
            int minWidthToOutline = 15;
            boolean hasOnteLine = false;
            for (int j = 0, sizeOfList = distancesToTheLine.size(); j < sizeOfList; j++) {
                int dist = distancesToTheLine.get(j);
                // Only positive distances are compared with the cap, and a single point beyond it
                // drops this line.
                if (dist > maxWidthToOutline) {
                    // if a point is too far from the line it is not a Scratch and we will
                    //  continue to the next line
                    hasOnteLine = false;
                    break;
                }
                if (dist > biggestDistance) {
                    biggestDistance = dist;
                } else if (dist < lowestDistance) {
                    lowestDistance = dist;
                }
                hasOnteLine = true;
            }
            if (hasOnteLine) {
                // We need to compute the distance between the two lines
                int middleDistance = biggestDistance - lowestDistance;
                if (middleDistance < minWidthToOutline || middleDistance > maxWidthToOutline) {
                    continue;
                } else {
                    currentScratch.setShortWidth(middleDistance);
                }
            } else {
                continue;
            }
            // ---- Compute Width over
            // ---- Compute Up and Down line cuts
            ArrayList<Segment> cutLines = new ArrayList<>();

            // Count the segments of the path that cross the current line.
            int numJoints = 0;
            a = line.get(0);
            b = line.get(1);
            c = line.get(2);
            // A segment counts when its endpoints fall on opposite sides, with each endpoint
            // compared against the line's y at its own x.
            for (int j = 0, sizeOfList = points.size(); j < sizeOfList - 1; j++) {
                PointF point2 = points.get(j);
                PointF point3 = points.get(j + 1);
                float cutaL1 = (-a * point2.x - c) / b;
                float cutaL2 = (-a * point3.x - c) / b;


                if (point2.y < cutaL1 && point3.y >= cutaL2) {
                    // Path goes from y below the line's y to y at or beyond it
                    cutLines.add(new Segment(point2, point3, true));
                } else if (point2.y >= cutaL1 && point3.y < cutaL2) {
                    // Path goes from y at or beyond the line's y to y below it
                    cutLines.add(new Segment(point2, point3, false));
                }
            }

            // A line needs at least 7 crossings to qualify.
            if (cutLines.size() < 7) {
                continue;
            } else {
                numJoints = cutLines.size();
                currentScratch.setJointPointsCount(numJoints);
            }

            if (foundScratch == null) {
                // save the first
                foundScratch = currentScratch;
            } else {
                // The strict comparison keeps the earlier candidate on ties, and candidates are
                // ordered 1, 179, 3, 177, ... degrees.
                if (currentScratch.getJointPointsCount() > foundScratch.getJointPointsCount()) {
                    foundScratch = currentScratch;
                }
            }

        }
        // Returns null when no candidate passes all checks.
        return foundScratch;
    }

    /**
     * Get possible candidate lines for the drawing.
     */
    private static List<List<Float>> candidateLines(final PointF originPoint) {

        // Each entry is [slope, -1, c, slope, angle in degrees], and bestScratch relies on these
        // indices.
        List<List<Float>> candidatelines = new ArrayList<>();

        // Angle at wich we start counting lines
        int initAngLine = 1;


        // Lines at every second degree below 90, each with its mirror
        for (int i = initAngLine; i < 90; i += 2) {

            // Line through the origin at angle i
            final float slope = (float) Math.tan((i * Math.PI) / 180.0);
            // Odd angles never reach 0 or 90, so tan stays finite (about 57.3 at 89 degrees). The
            // appends below rely on lineFromSlope returning a growable list.
            List<Float> line = LineUtils.lineFromSlope(originPoint, slope);
            line.add(slope);
            line.add((float) i);
            candidatelines.add(line);

            // Mirrored line at angle 180 - i
            List<Float> line2 = LineUtils.lineFromSlope(originPoint, -1 * slope);
            line2.add(-1 * slope);
            line2.add((float) (180 - i));
            candidatelines.add(line2);
        }

        return candidatelines;
    }


}
