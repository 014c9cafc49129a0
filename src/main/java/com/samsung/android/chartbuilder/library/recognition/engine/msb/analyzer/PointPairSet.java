/*
 * A PointPairList with no added behavior, typed as an AnalysisResult.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer;

public final class PointPairSet extends PointPairList implements AnalysisResult {

}
