/*
 * Wraps one item of a recognition Result. The constructor reads candidate 0's label and score for
 * the given item index. It then builds one StrokeGroup per ink element of that item and
 * concatenates the groups' points in element order into a single list.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer;

import android.graphics.PointF;

import com.evtatec.im.Result;

import java.util.ArrayList;
import java.util.List;

public final class CandidateItem {

    private List groups;

    private int index;

    private List points;

    private String label;

    private float score;

    public CandidateItem(List list, Result r, int index2) {
        this.index = index2;

        // Both reads use candidate 0, so label and score describe the same candidate.
        this.label = r.getItemCandidateLabel(index2, 0);
        this.score = r.getItemCandidateScore(index2, 0);

        collectGroups(list, r);
    }

    private void collectGroups(List list, Result r) {
        this.groups = new ArrayList();
        this.points = new ArrayList();

        // With zero ink elements, groups and points stay empty lists. The points list holds the
        // same PointF objects as the groups, not copies.
        int n = r.getItemInkElementCount(this.index);
        for (int i = 0; i < n; i++) {

            StrokeGroup group = new StrokeGroup(list, r, this.index, i);
            this.groups.add(group);
            appendPoints(this.points, group.getPoints());
        }
    }

    private static void appendPoints(List array, List array2) {
        int N = array2.size();
        for (int i = 0; i < N; i++) {
            array.add((PointF) array2.get(i));
        }
    }

    public final String getLabel() {
        return this.label;
    }
}
