// Stand-in for the recognition engine's text recognizer. It collects the strokes it is handed and reads
// them with the device SDK stand-in's InkDigits: each stroke, left to right, is one digit.
package com.evtatec.im;

import com.samsung.android.sdk.handwriting.text.InkDigits;

import java.util.ArrayList;
import java.util.List;

public final class Recognizer {
    private final List<float[][]> strokes = new ArrayList<>();
    private boolean destroyed;

    Recognizer() {
    }

    public void setMode(String language, String category) {
    }

    public void addStroke(IStroke stroke) {
        int n = stroke.getPointCount();
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = stroke.getX(i);
            ys[i] = stroke.getY(i);
        }
        strokes.add(new float[][]{xs, ys});
    }

    /** Returns null when the ink cannot be read. */
    public Result getResult(boolean withCandidates, boolean withInk) {
        List<Integer> order = new ArrayList<>();
        String text = InkDigits.read(strokes, order);
        return text == null ? null : new Result(text, order);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        strokes.clear();
    }
}
