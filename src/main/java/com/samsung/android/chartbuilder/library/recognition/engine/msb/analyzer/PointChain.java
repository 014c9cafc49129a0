/*
 * Point-pair list that, after every add, recomputes chain from scratch over all pairs. For each
 * two consecutive segments, chain records an endpoint of the first that also appears in the
 * second, or null.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class PointChain extends PointPairList implements AnalysisResult {
    /**
     * Has getPairCount()-1 entries once two or more pairs exist and is empty otherwise. Entry i
     * links pair i to pair i+1.
     */
    private final List chain = new ArrayList();

    @Override
    public final void add(PointF p1, PointF p2) {
        PointF P;
        // super.add runs first so that points and bounds already include the new pair when chain
        // is rebuilt.
        super.add(p1, p2);

        // Rebuilds the shared points between consecutive segments (null where none is shared)
        this.chain.clear();
        int n = getPairCount();
        if (n >= 2) {
            for (int i = 0; i < n - 1; i++) {
                PointF E0 = (PointF) this.points.get(2 * i);
                PointF S1 = (PointF) this.points.get(2 * i + 1);
                PointF E1 = (PointF) this.points.get(2 * i + 2);
                PointF S2 = (PointF) this.points.get(2 * i + 3);
                // E0 and S1 are the two ends of pair i, while E1 and S2 are the ends of pair i+1.
                // S1 is preferred over E0, and matching uses exact float equality. For example,
                // (0,0)-(5,5) followed by (9,1)-(0,0) yields the (0,0) object from pair i.
                if (!S1.equals(E1.x, E1.y) && !S1.equals(S2.x, S2.y)) {
                    if (E0.equals(E1.x, E1.y)) {
                        P = E0;
                    } else if (E0.equals(S2.x, S2.y)) {
                        P = E0;
                    } else {
                        P = null;
                    }
                } else {
                    P = S1;
                }
                this.chain.add(P);
            }
        }
    }
}
