/*
 * Finds rectangles among line segments. detect sorts each segment into near-vertical or
 * near-horizontal lists held in the Vothers and Hothers fields and orders both by center x.
 * buildRects then pairs consecutive verticals and keeps a rectangle wherever some horizontal's
 * center lies between them. The private helpers read those fields, so they depend on detect having
 * filled them first.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public final class GridRectFinder {
    /**
     * Segments as two-point arrays, sorted by center x once detect finishes. When detect returns
     * null they are left partly filled.
     */
    List Hothers;
    List Vothers;

    private List buildRects() {

        List rects = new ArrayList();

        int Hcnt = this.Vothers.size();
        // Steps two at a time over the sorted verticals, taking (0,1), (2,3) and so on. With an
        // odd count, the last vertical is left unpaired.
        for (int i = 0; i < Hcnt && i < Hcnt - 1; i += 2) {

            PointF[] P0 = (PointF[]) this.Vothers.get(i);
            PointF[] P1 = (PointF[]) this.Vothers.get(i + 1);

            Rect rect = null;
            PointF p00 = P0[0];
            PointF p01 = P0[1];
            PointF p10 = P1[0];
            PointF p11 = P1[1];
            // Compares centers rather than endpoints. With verticals centered at x 10 and 50, a
            // horizontal centered at 30 gives a rectangle, but one centered at 60 does not.
            if (hasPairCenterBetween(((p00.x + p01.x) / 2.0f), ((p10.x + p11.x) / 2.0f))) {
                // Starts as an empty rect at one corner and grows with Rect.union to cover all
                // four endpoints, each truncated to int.
                rect = new Rect((int) p00.x, (int) p00.y, (int) p00.x, (int) p00.y);
                rect.union((int) p01.x, (int) p01.y);
                rect.union((int) p10.x, (int) p10.y);
                rect.union((int) p11.x, (int) p11.y);
            }

            if (rect != null) {
                rects.add(rect);
            }
        }

        return rects;
    }

    /**
     * Selection sort by ascending center x: each pass moves the largest center among indices 0..i
     * to position i. For example, centers 5, 2, 8 become 2, 5, 8. Lists of zero or one entry are
     * left as they are.
     */
    private static void sortByX(List pairs) {

        for (int i = pairs.size() - 1; i > 0; i--) {

            int top = 1;
            for (int j = 0; j <= i; j++) {
                PointF[] P0 = (PointF[]) pairs.get(j);
                float pj = (P0[0].x + P0[1].x) / 2.0f;
                PointF[] P1 = (PointF[]) pairs.get(top);
                if (pj > (P1[0].x + P1[1].x) / 2.0f) {
                    top = j;
                }
            }

            if (top != i) {
                PointF[] temp = (PointF[]) pairs.get(i);
                pairs.set(i, pairs.get(top));
                pairs.set(top, temp);
            }
        }
    }

    /**
     * The bounds are strict, so a horizontal centered exactly on a vertical's center does not
     * count.
     */
    private boolean hasPairCenterBetween(float xLeftX, float xRightX) {
        int Hcnt = this.Hothers.size();
        for (int i = 0; i < Hcnt; i++) {
            PointF[] P = (PointF[]) this.Hothers.get(i);
            float newx = (P[0].x + P[1].x) / 2.0f;
            if (newx > xLeftX && newx < xRightX) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits the pairs into near-vertical and near-horizontal segments; returns null
     * if any pair is neither.
     */
    public final List detect(PointPairList pairs) {

        boolean Vok;
        this.Vothers = null;
        this.Hothers = null;

        this.Vothers = new ArrayList();
        this.Hothers = new ArrayList();

        int n = pairs.getPairCount();
        for (int i = 0; i < n; i++) {

            PointF[] pair = pairs.getPair(i);
            PointF P0 = pair[0];
            PointF P1 = pair[1];
            if (P1.y != P0.y) {
                // Near-vertical means |dx|/|dy| below 0.5. For example, (0,0)-(3,10) gives 0.3 and
                // counts. Pairs with dy 0 skip the division and go to the horizontal test.
                float m = Math.abs(P1.x - P0.x) / Math.abs(P1.y - P0.y);
                Vok = m >= 0.0f && m < 0.5f;
            } else {
                Vok = false;
            }
            if (Vok) {
                int ncount = this.Vothers.size();
                if (ncount == 0) {
                    this.Vothers.add(pair);
                } else {
                    // Inserts before the last entry if the new center is smaller, else appends.
                    // This only partly orders the list, and sortByX completes the ordering.
                    float newx = (pair[0].x + pair[1].x) / 2.0f;
                    PointF[] PP = (PointF[]) this.Vothers.get(ncount - 1);
                    if (newx < (PP[0].x + PP[1].x) / 2.0f) {
                        this.Vothers.add(ncount - 1, pair);
                    } else {
                        this.Vothers.add(pair);
                    }
                }
            } else {
                PointF P02 = pair[0];
                PointF P12 = pair[1];
                // A value of -1 marks a zero x span so it fails the test. A pair whose two points
                // coincide is therefore neither kind and makes detect return null. So does
                // (0,0)-(10,6), whose ratios are 1.67 and 0.6.
                float m2 = P12.x != P02.x ? Math.abs(P12.y - P02.y) / Math.abs(P12.x - P02.x) : -1.0f;
                boolean Hok = m2 >= 0.0f && m2 < 0.5f;
                if (Hok) {
                    int ncount2 = this.Hothers.size();
                    if (ncount2 == 0) {
                        this.Hothers.add(pair);
                    } else {
                        float newx2 = (pair[0].x + pair[1].x) / 2.0f;
                        PointF[] PP2 = (PointF[]) this.Hothers.get(ncount2 - 1);
                        if (newx2 < (PP2[0].x + PP2[1].x) / 2.0f) {
                            this.Hothers.add(ncount2 - 1, pair);
                        } else {
                            this.Hothers.add(pair);
                        }
                    }
                } else {
                    return null;
                }
            }
        }

        sortByX(this.Vothers);
        sortByX(this.Hothers);

        return buildRects();
    }
}
