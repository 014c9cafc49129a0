/*
 * Adapts ShapeEngine to the RecognitionEngine interface: it passes strokes to the engine and
 * returns the processed shape document as the result.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.session;

import android.content.Context;

import com.samsung.android.chartbuilder.library.recognition.engine.RecognitionEngine;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.Stroke;

import java.util.List;

public final class ShapeRecognitionEngine implements RecognitionEngine {
    private ShapeEngine shapeEngine;

    public ShapeRecognitionEngine(Context context) {
        if (this.shapeEngine == null) {
            this.shapeEngine = new ShapeEngine(context);
        }
    }

    @Override
    public final void release() {
        if (this.shapeEngine != null) {
            this.shapeEngine.dispose();
            this.shapeEngine = null;
        }
    }

    /**
     * Does nothing; this shape recognition takes no language or category.
     */
    @Override
    public final void setLanguage(String language, String category) {
    }

    @Override
    public final void addStrokes(List strokes) {
        // Every element must be a Stroke, or the cast fails. Each call adds its strokes to the
        // same document.
        for (Stroke stroke : (List<Stroke>) strokes) {
            this.shapeEngine.addStroke(stroke);
        }
    }

    @Override
    public final Object getResult() {
        // Each call runs processing again and returns the engine's live document, which release
        // later disposes.
        this.shapeEngine.process();
        return this.shapeEngine.getDocument();
    }
}
