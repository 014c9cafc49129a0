/*
 * Common contract for shape and text recognizers: set a language, feed strokes, read a result,
 * then release.
 */
package com.samsung.android.chartbuilder.library.recognition.engine;

import java.util.List;

@SuppressWarnings({"PMD.GodClass", "PMD.NullAssignment"})
public interface RecognitionEngine {
    void setLanguage(String selectedTransformeLanguage2, String contextPckName);

    void addStrokes(List strokes);

    Object getResult();

    void release();
}
