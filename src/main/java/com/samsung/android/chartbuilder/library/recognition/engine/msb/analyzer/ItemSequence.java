/*
 * Collects CandidateItem objects in insertion order and keeps a separately set label. toString
 * concatenates the items' labels and does not use that label field.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of recognized candidate items; its string form joins their labels.
 */

public final class ItemSequence {
    private static float SEPARATION_LIMIT = 0.5f;
    private static float MERGE_LIMIT = 0.3f;

    private final List items = new ArrayList();
    private String label;

    public final int size() {
        return (this.items == null) ? 0 : this.items.size();
    }

    public final void addItem(CandidateItem item) {
        this.items.add(item);
    }

    public final void setLabel(String label2) {
        this.label = label2;
    }

    public final String toString() {

        int n = this.items.size();

        // Labels are joined with no separator, so labels "1" and "2" give "12". A null label
        // appends the text "null".
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < n; i++) {
            sb.append(((CandidateItem) this.items.get(i)).getLabel());
        }

        return sb.toString();
    }
}
