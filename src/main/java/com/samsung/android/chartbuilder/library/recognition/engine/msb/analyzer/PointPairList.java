/*
 * Stores segments as a flat list with two points per pair, so pair i sits at indices 2i and 2i+1.
 * add appends a pair and then recomputes the bounding box over every stored point. Subclasses read
 * points directly and override add to keep derived data in step.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class PointPairList {

    /**
     * Null until the first add.
     */
    private RectF bounds = null;
    protected List points;

    public PointPairList() {
        this.points = new ArrayList();
    }

    public final int getPairCount() {
        // Integer division. add appends two points per call, so the count stays even.
        return this.points.size() / 2;
    }

    public void add(PointF p1, PointF p2) {
        this.points.add(p1);
        this.points.add(p2);

        List A = this.points;
        int N = A.size();
        // The extremes start at the opposite float limits so the first point sets all four. For
        // example, the pair (2,8)-(6,1) gives left 2, top 1, right 6, bottom 8.
        float x0 = Float.MAX_VALUE;
        float y0 = Float.MAX_VALUE;
        float x1 = -Float.MAX_VALUE;
        float y1 = -Float.MAX_VALUE;
        for (int i = 0; i < N; i++) {
            PointF point = (PointF) A.get(i);
            if (point.y < y0) {
                y0 = point.y;
            }
            if (point.y > y1) {
                y1 = point.y;
            }
            if (point.x < x0) {
                x0 = point.x;
            }
            if (point.x > x1) {
                x1 = point.x;
            }
        }
        this.bounds = null;
        this.bounds = new RectF(x0, y0, x1, y1);
    }

    public final PointF[] getPair(int i) {
        PointF[] pair = new PointF[2];
        // Each call returns a new array holding the stored PointF objects themselves, so mutating
        // a returned point changes the list. An index past the last pair makes the ArrayList
        // throw.
        pair[0] = (PointF) this.points.get(i * 2);
        pair[1] = (PointF) this.points.get((i * 2) + 1);
        return pair;
    }

    public final RectF getBounds() {
        return this.bounds;
    }

    public final List getPairs() {
        // Builds a fresh list of fresh arrays, which is empty when no pairs have been added.
        List pairs = new ArrayList();

        int n = getPairCount();
        for (int i = 0; i < n; i++) {
            pairs.add(getPair(i));
        }

        return pairs;
    }
}
