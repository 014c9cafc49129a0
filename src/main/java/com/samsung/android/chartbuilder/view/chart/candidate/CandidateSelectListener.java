/*
 * Callback interface through which a candidate view reports the chosen position and candidate
 * type.
 */
package com.samsung.android.chartbuilder.view.chart.candidate;

public interface CandidateSelectListener {

    public void select(int position, int candidateType);
}
