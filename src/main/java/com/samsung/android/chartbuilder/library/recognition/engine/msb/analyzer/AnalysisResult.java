/*
 * Empty marker interface implemented by CircleInfo, PointChain, IndexedPointChain and
 * PointPairSet.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer;

public interface AnalysisResult {

}
