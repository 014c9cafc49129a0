/*
 * Gathers the strokes of one ink element of one recognized item. The Result gives the first and
 * last stroke indices, which select strokes from the caller's list. Each stroke's sampled
 * coordinates become new PointF objects, appended in stroke order. CandidateItem builds one group
 * per ink element and reads getPoints.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer;

import android.graphics.PointF;

import com.evtatec.im.IStroke;
import com.evtatec.im.Result;

import java.util.ArrayList;
import java.util.List;

public final class StrokeGroup {

    private List strokes;
    private List points;

    private int elementIndex;
    private int itemIndex;

    public StrokeGroup(List strokes2, Result r, int itemIndex2, int elementIndex2) {
        this.itemIndex = itemIndex2;
        this.elementIndex = elementIndex2;
        collectStrokes(strokes2, r);
    }

    private static List toPoints(IStroke stroke) {

        List points2 = new ArrayList();

        // Copies coordinates into new PointF objects, one per sample, in sample order.
        int N = stroke.getPointCount();
        for (int i = 0; i < N; i++) {
            points2.add(new PointF(stroke.getX(i), stroke.getY(i)));
        }

        return points2;
    }

    private void collectStrokes(List list, Result r) {
        this.strokes = new ArrayList();
        this.points = new ArrayList();

        // Both bounds are inclusive, so first 3 and last 5 take strokes 3, 4 and 5. If last is
        // below first, no strokes are taken. An index outside the list makes list.get throw.
        int start = r.getItemInkElementFirstStroke(this.itemIndex, this.elementIndex);
        int end = r.getItemInkElementLastStroke(this.itemIndex, this.elementIndex);

        for (int i = start; i <= end; i++) {
            IStroke stroke = (IStroke) list.get(i);
            this.strokes.add(stroke);

            List points2 = toPoints(stroke);
            appendPoints(this.points, points2);
        }
    }

    private static void appendPoints(List array, List array2) {
        int N = array2.size();
        for (int i = 0; i < N; i++) {
            array.add((PointF) array2.get(i));
        }
    }

    /**
     * Returns the internal list itself. CandidateItem adds these same PointF objects to its own
     * list.
     */
    public final List getPoints() {
        return this.points;
    }
}
