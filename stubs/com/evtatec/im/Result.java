// Stand-in for the recognition engine's text result: one item per character, each with one candidate and
// one ink element, the stroke (index in the order added) it was read from.
package com.evtatec.im;

import java.util.List;

public final class Result {
    private final String text;
    private final List<Integer> strokeIndexes;

    Result(String text, List<Integer> strokeIndexes) {
        this.text = text;
        this.strokeIndexes = strokeIndexes;
    }

    public int getItemCount() {
        return text.length();
    }

    public int getItemCandidateCount(int item) {
        return 1;
    }

    public String getItemCandidateLabel(int item, int candidate) {
        return text.substring(item, item + 1);
    }

    /** The reader gives no confidence measure: its one candidate scores 1. */
    public float getItemCandidateScore(int item, int candidate) {
        return 1f;
    }

    public int getItemInkElementCount(int item) {
        return 1;
    }

    public int getItemInkElementFirstStroke(int item, int element) {
        return strokeIndexes.get(item);
    }

    public int getItemInkElementLastStroke(int item, int element) {
        return strokeIndexes.get(item);
    }

    public void destroy() {
    }

    @Override
    public String toString() {
        return text;
    }
}
