/*
 * Adapts HwrTextEngine to the RecognitionEngine contract for handwritten text. Strokes are passed
 * one by one into the engine, and getResult runs recognition and returns the first candidate.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.handwriting.impl;

import android.content.Context;

import com.samsung.android.chartbuilder.library.recognition.engine.RecognitionEngine;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.Stroke;
import com.samsung.android.sdk.handwriting.text.TextRecognizer;

import java.util.List;

@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.SingularField"})
public final class HwrTextAdapter implements RecognitionEngine {

    private HwrTextEngine engine;

    public HwrTextAdapter(Context context) {
        if (engine == null) {
            engine = new HwrTextEngine(context);
        }
    }

    @Override
    public void setLanguage(String languageCode, String contextPckName) {
        if (engine != null) {
            engine.setLanguage2(languageCode);
        }
    }

    @Override
    public void release() {
        if (engine != null) {
            engine.close();
            // Dropping the engine after closing it means this adapter cannot be used again; a new
            // one must be created.
            engine = null;
        }
    }

    @Override
    public Object getResult() {
        TextRecognizer.Result result = engine.recognize();
        if (result == null) {
            return null;
        }
        // Only the first candidate is returned. A null result, such as when the TextRecognizer
        // could not be created, gives null.
        return result.getCandidates()[0];
    }

    @Override
    public void addStrokes(List strokes) {
        // The list must hold Stroke objects; the unchecked cast fails with ClassCastException on
        // any other element type.
        for (Stroke stroke : (List<Stroke>) strokes) {
            engine.addStroke(stroke);
        }
    }

}
