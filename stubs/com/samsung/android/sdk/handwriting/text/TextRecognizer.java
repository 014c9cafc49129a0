// Stand-in for the device SDK's handwriting TextRecognizer. It collects the strokes it is handed and
// reads them with InkDigits: each stroke, left to right, is one digit. Ink it cannot read gives no result.
package com.samsung.android.sdk.handwriting.text;

import com.samsung.android.sdk.handwriting.Recognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextRecognizer {
    public enum RecognitionType {
        TEXT_PLAIN
    }

    public static class Result {
        private final String[] candidates;

        Result(String[] candidates) {
            this.candidates = candidates;
        }

        public String[] getCandidates() {
            return candidates;
        }
    }

    private final List<float[][]> strokes = new ArrayList<>();

    public TextRecognizer(Recognizer recognizer, boolean async) {
    }

    public List<String> getSupportedLanguages() {
        return new ArrayList<>(Arrays.asList("en_US"));
    }

    public void setLanguage(String language) {
    }

    public void setRecognitionType(RecognitionType type) {
    }

    public void addStroke(float[] xs, float[] ys) {
        strokes.add(new float[][]{xs, ys});
    }

    /** Returns null when the ink cannot be read. */
    public Result recognize() {
        String text = InkDigits.read(strokes, null);
        return text == null ? null : new Result(new String[]{text});
    }

    public void close() {
        strokes.clear();
    }
}
