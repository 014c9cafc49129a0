/*
 * Adapts MsbTextRecognizer to the RecognitionEngine interface. Strokes are converted and fed to
 * it, and getResult turns its result into an item sequence but returns only the label string. The
 * strokes field holds the converted strokes of the latest addStrokes call and is passed to every
 * CandidateItem built from a result.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.session;

import android.content.Context;

import com.evtatec.im.IStroke;
import com.evtatec.im.Result;
import com.samsung.android.chartbuilder.library.recognition.engine.RecognitionEngine;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.CandidateItem;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.ItemSequence;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.Stroke;

import java.util.ArrayList;
import java.util.List;

public final class TextRecognitionEngine implements RecognitionEngine {
    private MsbTextRecognizer textRecognizer;
    private List strokes;

    public TextRecognitionEngine(Context context) {
        if (this.textRecognizer == null) {
            this.textRecognizer = new MsbTextRecognizer(context);
        }
    }

    @Override
    public final void release() {
        if (this.textRecognizer != null) {
            this.textRecognizer.destroy();
            this.textRecognizer = null;
        }
    }

    @Override
    public final void setLanguage(String language, String category) {
        if (this.textRecognizer != null) {
            this.textRecognizer.setLanguage(language, category);
        }
    }

    @Override
    public final void addStrokes(List temp) {
        // A new list replaces the old one on every call. Each stroke is also sent to the
        // recognizer as soon as it is converted.
        this.strokes = new ArrayList();
        int sz = temp.size();
        for (int j = 0; j < sz; ++j) {
            IStroke stroke = ((Stroke) temp.get(j)).toIStroke();
            this.strokes.add(stroke);
            this.textRecognizer.addStroke(stroke);
        }
    }

    @Override
    public final Object getResult() {
        Object result = null;
        String label = null;
        Result etgResult = this.textRecognizer.getResult();
        if (etgResult != null) {
            result = etgResult == null ? null : new ItemSequence();
            // The result's string form becomes the label, which is what this method returns.
            label = etgResult.toString();
            ((ItemSequence) result).setLabel(label);
            int num = etgResult.getItemCount();
            for (int i = 0; i < num; ++i) {
                // Only items with at least one candidate get a CandidateItem.
                if (etgResult.getItemCandidateCount(i) > 0) {
                    ((ItemSequence) result).addItem(new CandidateItem(this.strokes, etgResult, i));
                }
            }
            // Destroyed only after every CandidateItem has been built from it.
            etgResult.destroy();
        }

        // Returns the label, not the sequence. It returns null when the recognizer gave no result
        // or the sequence size is zero.
        return result != null && ((ItemSequence) result).size() != 0 ? label : null;
    }
}
