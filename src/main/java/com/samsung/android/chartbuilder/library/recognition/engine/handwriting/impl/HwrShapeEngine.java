/*
 * Shape-recognition engine for the handwriting back end, which RecognitionManager uses below
 * Android M. Constructing it ensures the shared recognizer is initialized through HwrEngine.
 * setLanguage and addStrokes do nothing and getResult always returns null, so shape recognition on
 * this path never produces a result.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.handwriting.impl;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.chartbuilder.library.recognition.engine.RecognitionEngine;

import java.util.List;

@SuppressWarnings({"PMD", "PMD.UnusedPrivateField", "PMD.SingularField"})
public final class HwrShapeEngine implements RecognitionEngine {

    private static Handler handler = new HwrShapeHandler();
    private HwrEngine hwrEngine;

    public HwrShapeEngine(Context context) {
        super();
        if (hwrEngine == null) {
            hwrEngine = new HwrEngine(context);
        }
    }

    @Override
    public void setLanguage(String languageCode, String contextPckName) {
        // not supported
    }

    @Override
    public void release() {
        if (hwrEngine != null) {
            hwrEngine = null;
        }
    }

    @Override
    public Object getResult() {
        // not supported
        return null;
    }

    @Override
    public void addStrokes(List strokes) {
        // not supported
    }
}
