/*
 * Receives one recognition outcome: analysed shapes, another engine result, or a cancellation,
 * each with the caller's target and extra passed back.
 */
package com.samsung.android.chartbuilder.control.manager;

import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.AnalysisResult;

public interface RecognitionCallback {
    void onAnalyzed(AnalysisResult analysisResult, Object target, Object extra);

    void onCancelled();

    void onRecognized(Object result, Object target, Object extra);
}
